/*
 * Describes one uploaded media file: its storage key, its width and height, and the URLs for the
 * file and its thumbnail.
 */
package com.qianfan.qfim.entity;

public class QiNiuMediaInfoEntity {
    private String key;
    private int width;
    private int height;
    private String url;
    private String thumbnailUrl;

    /**
     * Key, width and height are fixed here; only the two URLs can be changed later, through their
     * setters.
     */
    public QiNiuMediaInfoEntity(String key, int width, int height, String url, String thumbnailUrl) {
        this.key = key;
        this.width = width;
        this.height = height;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
