/*
 * Starts the phone-binding activity from the given context.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;

import com.calrotra.forum.activity.login.ThirdLoginBindPhoneActivity;

public class JumpUtil {

    public static void jumpToBindPhone(Context context) {
        // Pass an activity context, since no new-task flag is added here.
        context.startActivity(new Intent(context, ThirdLoginBindPhoneActivity.class));
    }
}
