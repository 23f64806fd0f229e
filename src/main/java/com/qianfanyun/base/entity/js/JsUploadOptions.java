/*
 * Upload settings from the page: upload type, compression option and maximum picture size. It is
 * Serializable so UpLoadService can read it back from an intent extra.
 */
package com.qianfanyun.base.entity.js;

import java.io.Serializable;

public class JsUploadOptions implements Serializable {
    private int uploadType;
    private int compressOption;
    private int picMaxSize;

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getCompressOption() {
        return compressOption;
    }

    public void setCompressOption(int compressOption) {
        this.compressOption = compressOption;
    }

    public int getPicMaxSize() {
        return picMaxSize;
    }

    public void setPicMaxSize(int picMaxSize) {
        this.picMaxSize = picMaxSize;
    }
}
