/*
 * Collects the uploaded-file results of one batch and reports the batch once their count equals
 * the number of input paths. For the private space it requests the file URLs through
 * PrivateUploadHelper, passing itself to PrivateUrlsCallback. Otherwise it builds each URL from
 * the token's domain and posts the list as JSON with status 1. Its public fields let
 * PrivateUrlsCallback report with the same callback name, webview tag and callback.
 */
package com.calrotra.forum.util;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.entity.QiNiuMediaInfoEntity;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenInfo;
import com.qianfan.qfim.qiniu.uploadtoken.SpaceType;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.js.JsUploadOptions;
import com.wangjing.utilslibrary.LogUtil;
import com.calrotra.forum.MyApplication;

import java.util.List;

import io.reactivex.functions.Consumer;
import upload.PrivateUploadHelper;

public class UploadResultConsumer implements Consumer<QiNiuMediaInfoEntity> {

    /**
     * Owned by the caller and filled here; its size is compared with paths to detect the end of
     * the batch.
     */
    public final List resultList;
    public final List paths;
    public final int spaceType;
    public final JsUploadOptions options;
    public final String callbackName;
    public final String webviewTag;
    public final QiNiuUploadUtil.UploadCallback callback;
    public final QiNiuTokenInfo tokenInfo;

    public UploadResultConsumer(List resultList, List paths, int spaceType, JsUploadOptions options, String callbackName, String webviewTag, QiNiuUploadUtil.UploadCallback callback, QiNiuTokenInfo tokenInfo) {
        this.resultList = resultList;
        this.paths = paths;
        this.spaceType = spaceType;
        this.options = options;
        this.callbackName = callbackName;
        this.webviewTag = webviewTag;
        this.callback = callback;
        this.tokenInfo = tokenInfo;
    }

    @Override
    public void accept(QiNiuMediaInfoEntity qiNiuMediaInfoEntity) throws Exception {
        if (qiNiuMediaInfoEntity != null) {
            resultList.add(qiNiuMediaInfoEntity);
        }

        // With three paths, the third accepted result triggers the report; a batch that fails
        // part-way never reaches the count.
        if (resultList.size() == paths.size()) {
            if (spaceType == SpaceType.PRIVATE.getValue()) {
                PrivateUploadHelper helper = new PrivateUploadHelper();
                helper.requestPrivateUrls(spaceType, options.getUploadType(), resultList, new PrivateUrlsCallback(this));
            } else {
                if(resultList != null && !resultList.isEmpty()) {
                    for (int i = 0; i < resultList.size(); i++) {
                        ((QiNiuMediaInfoEntity) resultList.get(i)).setUrl(tokenInfo.getDomain() + "/" + ((QiNiuMediaInfoEntity) resultList.get(i)).getKey());
                        // For uploadType 1 a thumbnail URL is also set: the file URL followed by
                        // the fixed query "?vframe/jpg/offset/0.1".
                        if (options.getUploadType() == 1) {
                            ((QiNiuMediaInfoEntity) resultList.get(i)).setThumbnailUrl(((QiNiuMediaInfoEntity) resultList.get(i)).getUrl() + "?vframe/jpg/offset/0.1");
                        }
                    }
                }
                LogUtil.e("JsonTOString", "" + JSON.toJSONString(resultList));
                MyApplication.getBus().post(new JsUploadEvent(callbackName, webviewTag, JSON.toJSONString(resultList), 1));
                if(callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }
}
