/*
 * Handles the response of the private-space URL request made once a private upload batch finishes.
 * It reports to the web page and to the optional upload callback through the UploadResultConsumer
 * that started it. Each outcome posts one JsUploadEvent with that consumer's callback name and
 * webview tag: status 1 with the URL list as JSON on success, status 0 with a fixed error message
 * otherwise.
 */
package com.calrotra.forum.util;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.entity.PrivateUrlsEntity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.calrotra.forum.MyApplication;

import callback.BaseCallback;
import retrofit2.Call;

public class PrivateUrlsCallback extends BaseCallback<BaseEntity<PrivateUrlsEntity>> {

    /**
     * Supplies callbackName, webviewTag and the optional callback, the only consumer fields read
     * here.
     */
    private final UploadResultConsumer consumer;

    public PrivateUrlsCallback(UploadResultConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onFail(Call<BaseEntity<PrivateUrlsEntity>> call, Throwable t, int id) {
        MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webviewTag, "请求私人空间获取Urls报错", 0));
        if(consumer.callback != null) {
            consumer.callback.onError("请求私人空间获取Urls报错");
        }
    }

    @Override
    public void onOtherRet(BaseEntity<PrivateUrlsEntity> data, int id) {
        MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webviewTag,  "请求私人空间获取Urls报错", 0));
        if(consumer.callback != null) {
            consumer.callback.onError("请求私人空间获取Urls报错");
        }
    }

    @Override
    public void onSuc(BaseEntity<PrivateUrlsEntity> data) {
        // A success response without data or without URLs is treated like a failure.
        if (data.getData() != null && data.getData().getUrls() != null) {
            MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webviewTag, JSON.toJSONString(data.getData().getUrls()), 1));
            if(consumer.callback != null) {
                consumer.callback.onSuccess();
            }
        } else {
            MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webviewTag,  "请求私人空间获取Urls报错", 0));
            if(consumer.callback != null) {
                consumer.callback.onError("请求私人空间获取Urls报错");
            }
        }
    }
}
