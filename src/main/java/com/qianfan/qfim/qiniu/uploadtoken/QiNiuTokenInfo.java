/*
 * Upload settings returned by the backend for Qiniu: a domain, a key type, and separate tokens for
 * images and for videos.
 */
package com.qianfan.qfim.qiniu.uploadtoken;

public class QiNiuTokenInfo {
    private String domain;
    private int keyType;
    private String imageToken;
    private String videoToken;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getImageToken() {
        return imageToken;
    }

    public void setImageToken(String imageToken) {
        this.imageToken = imageToken;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }
}
