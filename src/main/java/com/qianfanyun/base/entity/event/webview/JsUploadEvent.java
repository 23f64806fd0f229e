/*
 * Immutable upload result, routed to a web page's JS callback by callback name and web view tag.
 */
package com.qianfanyun.base.entity.event.webview;

/**
 * An upload's result for the web page's JS callback; status 1 is success, 0 failure.
 */
public class JsUploadEvent {
    private final String callbackName;
    private final String webviewTag;
    private final String data;
    private final int status;

    public JsUploadEvent(String callbackName, String webviewTag, String data, int status) {
        this.callbackName = callbackName;
        this.webviewTag = webviewTag;
        this.data = data;
        this.status = status;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getWebviewTag() {
        return webviewTag;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
