package com.qianfanyun.base.util;

import android.content.Context;

import com.wangjing.dbhelper.model.UserDataEntity;

import database.DataManager;

public class LoginInfoUtil {

    /**
     * Stores the user on the device; logging in is the caller's next step.
     */
    public static void saveUserInfo(Context context, UserDataEntity user, String loginType) {
        // Only the DataManager copy is written; UserManager's login user is set separately.
        DataManager.getInstance().saveUser(user);
    }
}
