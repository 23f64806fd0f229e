/*
 * Holds the URL list from the backend's private-urls answer.
 */
package com.qianfan.qfim.entity;

import java.util.List;

public class PrivateUrlsEntity {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
