/*
 * Started service that forwards the file path and the JS callback details from its intent to
 * QiNiuUploadUtil.requestUpload, then stops itself when the upload reports success or an error.
 */
package com.calrotra.forum.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calrotra.forum.util.QiNiuUploadUtil;
import com.qianfanyun.base.entity.js.JsUploadOptions;

import java.util.Collections;

/**
 * Uploads the file that QiNiuUploadUtil.startUploadService hands it, then stops.
 */
public class UpLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent nothing is uploaded.
        if (intent != null) {
            QiNiuUploadUtil.requestUpload(intent.getIntExtra("JSTYPE", 0),
                    (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions"),
                    Collections.singletonList(intent.getStringExtra("VIDEOPATH")),
                    intent.getStringExtra("JSCALLBACKNAME"), intent.getStringExtra("WEBVIEW_TAG"),
                    new QiNiuUploadUtil.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            // stopSelf(startId) stops the service only if no later start has
                            // arrived, so an earlier upload that finishes cannot end a newer one.
                            stopSelf(startId);
                        }

                        @Override
                        public void onError(String error) {
                            stopSelf(startId);
                        }
                    });
        }
        // The service is not restarted if it is killed while uploading.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
