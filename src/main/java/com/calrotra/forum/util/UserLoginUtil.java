/*
 * Login and logout steps around UserManager and SpUtil. logout asks AccountHelper to log out on
 * the backend and clears the stored user only on success. The save methods keep third-party and
 * login-type details under keys that include the user id.
 */
package com.calrotra.forum.util;

import android.content.Context;
import android.text.TextUtils;

import com.qianfanyun.base.util.AccountHelper;
import com.wangjing.dbhelper.model.UserDataEntity;

import account.UserManager;
import storage.SpUtil;

public class UserLoginUtil {

    public interface LogoutCallback {
        void onStart();

        void onSuccess();

        void onFailure(String cause);
    }

    /**
     * Logs out on the backend, then clears the current user.
     */
    public static void logout(LogoutCallback callback) {
        // onStart is called before the request; afterwards exactly one of onSuccess or onFailure
        // follows.
        callback.onStart();
        AccountHelper.logout(true, new AccountHelper.ResultCallback() {
            @Override
            public void onSuccess() {
                UserManager.getInstance().clearLoginInfo();
                callback.onSuccess();
            }

            @Override
            public void onError(int status, String error) {
                callback.onFailure(error);
            }
        });
    }

    public static void saveThirdLoginInfo(UserDataEntity user, String type, String openId, String unionId) {
        // For user 42 the keys are third_login_42_type, third_login_42_open_id and
        // third_login_42_union_id, so each user id keeps its own set.
        String prefix = "third_login_" + user.getUser_id() + "_";
        SpUtil.getInstance().putString(prefix + "type", type);
        SpUtil.getInstance().putString(prefix + "open_id", openId);
        SpUtil.getInstance().putString(prefix + "union_id", unionId);
    }

    public static void recordLoginType(String type, int uid) {
        SpUtil.getInstance().putString("login_type_" + uid, type);
    }

    public static void onLoginSuccess(UserDataEntity user) {
        UserManager.getInstance().setUser(user);
    }

    /**
     * Stops the login when the platform gave no open id to log in with.
     */
    public static boolean interceptThirdLogin(Context context, String openId, String unionId, String loginType) {
        // Only openId is checked; an empty unionId still lets the login go on.
        return TextUtils.isEmpty(openId);
    }
}
