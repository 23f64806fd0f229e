/*
 * Reacts to server result codes about the login session. It can clear stored login state and open
 * the login screen, show a bind-phone prompt that ignores outside touches on the top activity, or
 * run a full account logout. handleCode picks among these, and showBindPhoneDialog and logout can
 * also be called directly.
 */
package com.calrotra.forum.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.util.AccountHelper;
import com.qianfanyun.base.util.JumpUtil;
import com.wangjing.utilslibrary.ActivityUtils;
import com.wangjing.utilslibrary.LogUtil;
import com.calrotra.forum.MyApplication;
import com.calrotra.forum.R;
import com.calrotra.forum.js.system.SystemCookieUtil;

import account.UserManager;
import config.ConfigManager;
import database.DataManager;
import dialog.BindPhoneDialog;

public class LoginHelper {
    public static AlertDialog alertDialog;

    public static void showBindPhoneDialog() {
        try {
            // With no top activity the prompt is skipped silently, and any exception while
            // building it is only printed.
            final Context context = ActivityUtils.getTopActivity();
            if (context != null) {
                BindPhoneDialog dialog = new BindPhoneDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setInfo(context.getString(R.string.bind_phone_num), context.getString(R.string.bing_phone_msg), context.getString(R.string.go_bing_phone_msg), context.getString(R.string.no_bind));
                dialog.show();
                dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.jumpToBindPhone(context);
                        dialog.dismiss();
                    }
                });
                dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Declining also posts the plain string "auth_close" on the app bus, so
                        // String subscribers on the bus are told the prompt was declined.
                        MyApplication.getBus().post("auth_close");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleCode(int code) {
        LogUtil.e("dealwith_ret", "收到dealwith_ret==》" + code);
        // 2005 clears login info if logged in and opens login directly, without the account logout
        // call. 2006 shows the bind-phone prompt, 2007 logs out but stays on the current screen,
        // and 401 logs out and then opens login. Every other code is ignored.
        switch (code) {
            case 2005:
                if (UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().clearLoginInfo();
                }
                AgreementUtil.jumpToLogin();
                break;
            case 2006:
                showBindPhoneDialog();
                break;
            case 2007:
                logout(false);
                break;
            case 401:
                logout(true);
                break;
            default:
                break;
        }
    }

    public static void logout(final boolean toLogin) {
        AccountHelper.logout(true, new AccountHelper.ResultCallback() {
            @Override
            public void onSuccess() {
                try {
                    // Local cleanup of login info, config, cookies and cached parent forums, plus
                    // the LoginOutEvent, runs only when the user list holds at least one entry.
                    if (DataManager.getInstance().getUserList().size() > 0) {
                        UserManager.getInstance().clearLoginInfo();
                        ConfigManager.getInstance().clear();
                        SystemCookieUtil.removeCookie();
                        MyApplication.getParentForumsList().clear();
                        MyApplication.getBus().post(new LoginOutEvent());
                    }

                    // Navigation to login does not depend on that check and happens whenever
                    // toLogin is set.
                    if (toLogin) {
                        AgreementUtil.jumpToLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, String error) {

            }

        });
    }


}
