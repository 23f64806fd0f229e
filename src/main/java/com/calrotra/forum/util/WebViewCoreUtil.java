package com.calrotra.forum.util;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.wangjing.utilslibrary.LogUtil;

public class WebViewCoreUtil {

    /**
     * Starts the X5 core, unless the site is overseas or a white screen was seen with it before.
     */
    public static void init(Context context, boolean whiteScreenExecuted) {
        // Either case keeps the system WebView and skips X5 setup.
        if (WebViewInitHelper.isOverseas() || whiteScreenExecuted) {
            return;
        }
        WebViewInitHelper.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // Only logs whether X5 loaded; nothing else here depends on the result.
                LogUtil.e(WebViewInitHelper.TAG, "X5 core loaded: " + isX5);
            }
        });
    }
}
