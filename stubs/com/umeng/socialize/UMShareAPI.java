// Stand-in for the Umeng social SDK (a sign-in service that can't be had here). getPlatformInfo
// answers with the account that signIn put in for that platform (uid, openid, name, gender,
// iconurl), cancels when none is signed in, and fails when the platform's app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI instance;
    private final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);
    private final EnumSet<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The account a person signs in with in the platform's app; null signs out. */
    public void signIn(SHARE_MEDIA platform, Map<String, String> account) {
        accounts.put(platform, account);
    }

    /**
     * In this stub every callback runs before this returns; Umeng answers later, after the
     * platform app replies.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String app = platform == SHARE_MEDIA.WEIXIN ? "com.tencent.mm" : platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.sina.weibo";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("没有安装应用 " + app));
            return;
        }
        Map<String, String> account = accounts.get(platform);
        if (account == null) {
            listener.onCancel(platform, ACTION_GET_INFO);
            return;
        }
        authorized.add(platform);
        listener.onComplete(platform, ACTION_GET_INFO, account);
    }

    /**
     * The listener is never called here, unlike Umeng, which reports the result through it.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
    }
}
