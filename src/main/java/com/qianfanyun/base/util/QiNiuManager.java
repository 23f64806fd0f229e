/*
 * Lazily creates one Qiniu UploadManager, bound over plain HTTP to a fixed upload host taken from
 * resources, and hands that same manager to every caller.
 */
package com.qianfanyun.base.util;

import com.calrotra.forum.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.wangjing.utilslibrary.ResourceUtil;

/**
 * Holds the Qiniu upload manager, pointed at the upload host of R.string.qiniu_upload_host.
 */
public class QiNiuManager {
    private static QiNiuManager instance;
    private final UploadManager uploadManager;

    private QiNiuManager() {
        // The host is read on first use, so ActivityUtils must already hold the application by
        // then.
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{ResourceUtil.getString(R.string.qiniu_upload_host)}))
                .useHttps(false)
                .build();
        uploadManager = new UploadManager(configuration);
    }

    /**
     * synchronized so that two threads cannot both see null and build two managers.
     */
    public static synchronized QiNiuManager getInstance() {
        if (instance == null) {
            instance = new QiNiuManager();
        }
        return instance;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
