/*
 * Uploads local files from a web page's upload request to Qiniu cloud storage. requestUpload
 * fetches an upload token for the public or private space, then uploadAll runs every path as its
 * own Observable on an IO thread. Videos go up unchanged, images are compressed first, and
 * uploadToQiniu turns each finished upload into one QiNiuMediaInfoEntity. UploadResultConsumer
 * gathers those entities and reports once every path has one, while a failed upload ends the
 * stream and posts a status-0 JsUploadEvent instead. startUploadService is a separate entry that
 * forwards a request's extras to UpLoadService.
 */
package com.calrotra.forum.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.qianfan.qfim.entity.QiNiuMediaInfoEntity;
import com.qianfan.qfim.qiniu.uploadtoken.Position;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenInfo;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.qianfan.qfim.qiniu.uploadtoken.SpaceType;
import com.qianfan.qfim.qiniu.uploadtoken.TokenMineType;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.js.JsUploadOptions;
import com.qianfanyun.base.util.QiNiuManager;
import com.qianfanyun.base.util.UploadErrorReporter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.video.VideoUtils;
import com.calrotra.forum.MyApplication;
import com.calrotra.forum.service.UpLoadService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import account.UserManager;
import constants.Keys;
import image.ImageCompressor;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Description :七牛云上传工具类
 */
public class QiNiuUploadUtil {
    /**
     * onError can fire once per failed file and also when the token request fails. onSuccess is
     * called by the result handlers once per completed batch.
     */
    public interface UploadCallback{
        void onSuccess();
        void onError(String error);
    }
    public static int SPACE_DEFAULT = 1;
    public static int STATE_DEFAULT = 1;
    public static int STATE_NONE = 0;
    public static int TYPE_IMAGE = 1;
    public static int TYPE_VIDEO = 2;
    public static int TYPE_NONE = 0;
    public static int uploadIndex = 0;
    /**
     * 上传单个文件
     */
    public static void upload(String localPath, String key, String token, ObservableEmitter<QiNiuMediaInfoEntity> emitter, UploadCallback callback) {
        // Delegates straight to uploadToQiniu, so callers share its class-wide lock and its rule
        // that the emitter only completes on a parsed success and fails otherwise.
        uploadToQiniu(localPath, key, token, emitter, callback);
    }

    /**
     * 随机七牛云文件名
     */
    public static String generateKey() {
        // The key is the local date as yyyyMMdd, an underscore, the current user id, an underscore
        // and the epoch milliseconds.
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + UserManager.getInstance().getUid() + "_" + System.currentTimeMillis();
    }

    public static void requestUpload(int type, JsUploadOptions options, List<String> data, String callback, String webviewTag, UploadCallback uploadCallback) {
        // Only a type equal to the public space value selects the public space; every other value
        // requests a private-space token. One token request covers both image and video uploads.
        QiNiuTokenProvider.INSTANCE.requestToken(type != SpaceType.PUBLIC.getValue() ? SpaceType.PRIVATE : SpaceType.PUBLIC, Position.JS,
                new TokenMineType[] {TokenMineType.IMG, TokenMineType.VIDEO},
                token -> {
                    //token获取成功
                    uploadAll(type, options, data, callback, webviewTag, token, uploadCallback);
                    // The Kotlin function types expect Unit as their return value.
                    return Unit.INSTANCE;
                },
                error -> {
                    //token获取失败
                    if(uploadCallback != null) {
                        // Token failure is reported only through uploadCallback; no JsUploadEvent
                        // is posted on this path.
                        uploadCallback.onError(error);
                    }
                    return Unit.INSTANCE;
                });
    }

    @SuppressLint("CheckResult")
    public static void uploadAll(int type, JsUploadOptions options, List<String> data, String callback, String webviewTag, QiNiuTokenInfo token, UploadCallback uploadCallback) {
        // Shared by all uploads of the batch. flatMap delivers results to the consumer one at a
        // time, in completion order rather than path order.
        List resultList = new ArrayList();
        // An empty path list emits nothing, so the consumer never runs and no event is posted.
        Observable.fromIterable(data)
                .flatMap(path -> Observable.create((ObservableOnSubscribe<QiNiuMediaInfoEntity>) emitter -> {
                    String key = null;
                    // When keyType is 1 the key takes the text after the last dot as its
                    // extension, so "/sdcard/a.mp4" gives "<generated>.mp4". With any other
                    // keyType the key stays null.
                    if (token.getKeyType() == 1) {
                        key = generateKey() + '.' + path.substring(path.lastIndexOf('.') + 1);
                    }
                    String localPath = path;

                    if (path.startsWith("file://")) {
                        localPath = path.replace("file://", "");
                    } else if (path.startsWith("file:/")) {
                        localPath = path.replace("file:", "");
                    }
                    LogUtil.e("subscribe", "key==>" + key + "\nlocalPath==>" + localPath);
                    // The video check runs on the local path, and videos are uploaded without
                    // compression.
                    if (VideoUtils.isVideo(localPath)) { //视频
                        String videoToken = token.getVideoToken();
                        upload(localPath, key, "" + videoToken, emitter, uploadCallback);
                    } else { //图片
                        String imageToken = token.getImageToken();
                        // Without options images use quality 80 and a maxSize of 0.
                        int compressOption = options == null ? 80 : options.getCompressOption();
                        String compressDir = Keys.IMAGE_DIR;
                        int maxSize = options == null ? 0 : options.getPicMaxSize();
                        // Compression targets Keys.IMAGE_DIR, and the returned path, not the
                        // original, is what gets uploaded.
                        String compressedPath = ImageCompressor.compress(localPath, compressDir, compressOption, maxSize);
                        upload(compressedPath, key, "" + imageToken, emitter, uploadCallback);
                    }
                })
                        .subscribeOn(Schedulers.io())
                )
                .subscribe(new UploadResultConsumer(resultList, data, type, options, callback, webviewTag, uploadCallback, token),
                        error -> MyApplication.getBus().post(new JsUploadEvent(callback, webviewTag, error.getMessage(), 0)));
    }

    /**
     * 开启上传服务
     */
    public static void startUploadService(Context context, Intent intent){
        // A null intent starts nothing. Otherwise the callback name, webview tag, JSTYPE, upload
        // options and video path are copied to a new UpLoadService intent.
        if (intent != null) {
            String callback = intent.getStringExtra("JSCALLBACKNAME");
            String webviewTag = intent.getStringExtra("WEBVIEW_TAG");
            Intent service = new Intent(context, UpLoadService.class);
            int type = intent.getIntExtra("JSTYPE", 0);
            JsUploadOptions options = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
            String videoImgPath = intent.getStringExtra("VIDEOPATH");
            service.putExtra("JSTYPE", type);
            service.putExtra("JSCALLBACKNAME", callback + "");
            service.putExtra("JsUploadOptions", options);
            service.putExtra("WEBVIEW_TAG", webviewTag);
            service.putExtra("VIDEOPATH", videoImgPath);
            // These two extras are fixed for every request started from here.
            service.putExtra("ISFROMJS", true);
            service.putExtra("type", 17);
            context.startService(service);
        }
    }

    /**
     * 上传七牛云
     */
    public synchronized static void uploadToQiniu(String localPath, String key, String token, final ObservableEmitter<QiNiuMediaInfoEntity> emitter, UploadCallback callback ) {
        // The final null argument passes no extra upload options.
        QiNiuManager.getInstance().getUploadManager().put(localPath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On any failure the emitter fails, so the batch posts a failure event.
                        if (info.isOK()) {
                            try {
                                // "name" is required: if it is missing, the outer catch reports
                                // the malformed-response error, while a missing "w" or "h" is
                                // tolerated.
                                String fileName = res.getString("name");
                                int width = 0;
                                int height = 0;
                                // 没有宽高时保持为0
                                try {
                                    width = res.getInt("w");
                                } catch (JSONException e) {
                                }
                                try {
                                    height = res.getInt("h");
                                } catch (JSONException e) {
                                }

                                emitter.onNext(new QiNiuMediaInfoEntity(fileName, width, height, "", ""));
                                emitter.onComplete();
                            } catch (Exception ex) {
                                // callback.onError runs for each failing file, before the error is
                                // reported and the emitter fails.
                                if (callback != null) {
                                    callback.onError("七牛返回数据格式出问题啦！");
                                }
                                UploadErrorReporter.getInstance().report(info);
                                emitter.tryOnError(new Exception("七牛返回数据格式出问题啦！"));
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("上传七牛失败！");
                            }
                            UploadErrorReporter.getInstance().report(info);
                            emitter.tryOnError(new Exception("上传七牛失败！"));
                        }
                    }
                }, null);
    }
}
