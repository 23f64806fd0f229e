/*
 * Logs failed Qiniu upload responses at error level through one shared instance.
 */
package com.qianfanyun.base.util;

import com.qiniu.android.http.ResponseInfo;
import com.wangjing.utilslibrary.LogUtil;

public class UploadErrorReporter {
    private static final UploadErrorReporter instance = new UploadErrorReporter();

    public static UploadErrorReporter getInstance() {
        return instance;
    }

    public void report(ResponseInfo info) {
        // The details come from ResponseInfo's own toString.
        LogUtil.e("UploadErrorReporter", "upload failed: " + info);
    }
}
