/*
 * Drives LoginActivity's WeChat login under Robolectric: the Umeng stub is given an account, the
 * login page is opened and tapped, and each test then checks the stored user, saved preferences,
 * the next started screen or the latest toast. logInWith and nextScreen are shared steps, and
 * nextScreen only makes sense after a logInWith whose backend answer finishes the page. Which
 * outcome an openid reaches depends on what the local backend returns for it and on the app config
 * it serves.
 */
package com.calrotra.forum;

import static com.calrotra.forum.LoginScreenTest.click;
import static com.calrotra.forum.LoginScreenTest.installWeChat;
import static com.calrotra.forum.LoginScreenTest.launch;
import static com.calrotra.forum.LoginScreenTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calrotra.forum.activity.LoginActivity;
import com.calrotra.forum.activity.login.OneClickVerifyPhoneActivity;
import com.calrotra.forum.activity.login.ThirdLoginBindPhoneActivity;
import com.calrotra.forum.activity.login.ThirdLoginFillUserInfoActivity;
import com.calrotra.forum.util.ThirdPartyLoginHelper;
import com.calrotra.forum.util.UserLoginUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import account.UserManager;
import config.ConfigManager;
import database.DataManager;
import storage.SpUtil;

public class WeChatLoginTest extends AppTest {

    /** Signs the WeChat account in, opens the login page with the privacy box ticked and taps login. */
    static LoginActivity logInWith(String openId) {
        // These keys are what the Umeng stub hands back from getPlatformInfo, and uid is built
        // from the openid so each account differs.
        Map<String, String> account = new HashMap<>();
        account.put("uid", "union-" + openId);
        account.put("openid", openId);
        account.put("name", "微信用户");
        account.put("gender", "1");
        account.put("iconurl", "http://127.0.0.1/icon.png");
        // The account must be in place before the tap, because getPlatformInfo reads it at that
        // moment; a null account makes it cancel instead.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).signIn(SHARE_MEDIA.WEIXIN, account);
        // The Umeng stub reports an error when the WeChat package is missing, so it must be
        // present before login is tapped.
        installWeChat();
        LoginActivity activity = launch("1");
        // Ticking the privacy box first skips the confirmation dialog that untickedBoxAsksFirst
        // exercises.
        click(activity, R.id.iv_select_privacy_loginwx);
        click(activity, R.id.btn_login);
        return activity;
    }

    /** Waits for the backend's answer to finish the page, then for the screen it opens. */
    static Intent nextScreen(LoginActivity activity) throws InterruptedException {
        // isFinishing turns true once the backend's answer has been handled; the extra 300 ms of
        // main-looper time lets delayed posts run, and getNextStartedActivity removes the oldest
        // recorded start, so each call consumes one.
        idleUntil(activity::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void knownAccountLogsInAndFinishes() throws Exception {
        LoginActivity activity = logInWith("wx-open-1001");
        // The IM account is written last in this flow, so waiting for it means uid, user list and
        // login type are already stored.
        idleUntil(() -> SpUtil.getInstance().getString("im_account", null) != null);
        assertTrue(activity.isFinishing());
        assertEquals(1001, UserManager.getInstance().getUid());
        assertEquals("山间小溪", DataManager.getInstance().getUserList().get(0).getNickname());
        // The login type is stored under a key that carries the uid, here 1001.
        assertEquals("wechat", SpUtil.getInstance().getString("login_type_1001", null));
        assertEquals("im_1001", SpUtil.getInstance().getString("im_account", null));
    }

    @Test
    public void aPreviousUserIsLoggedOutFirst() throws Exception {
        UserDataEntity previous = new UserDataEntity();
        previous.setUser_id(7);
        // Seeding user 7 as logged in makes the WeChat login replace an existing session, which
        // the uid check then confirms.
        UserLoginUtil.onLoginSuccess(previous);
        LoginActivity activity = logInWith("wx-open-1001");
        idleUntil(activity::isFinishing);
        assertEquals(1001, UserManager.getInstance().getUid());
    }

    @Test
    public void accountWithoutPhoneOpensBindingScreens() throws Exception {
        // The binding screens are only chosen once the fetched app config has set the bind-phone
        // flag to 1.
        idleUntil(() -> ConfigManager.getInstance().getThirdLoginBindPhone() == 1);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM the app opens the phone-binding page; with a ready SIM below, it opens
        // one-click verification instead.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Intent bind = nextScreen(logInWith("wx-open-1002"));
        assertEquals(ThirdLoginBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("北岸", bind.getStringExtra("third_login_username"));
        assertEquals("wx-open-1002", bind.getStringExtra("third_login_open_id"));
        // The toast shows the backend's text for its 1008 answer.
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        Intent oneClick = nextScreen(logInWith("wx-open-1002"));
        assertEquals(OneClickVerifyPhoneActivity.class.getName(), oneClick.getComponent().getClassName());
        assertEquals("third_bindphone", oneClick.getStringExtra("comeType"));

        // With the config cleared, an openid the backend does not know leads to the fill-user-info
        // page, carrying the nickname the backend echoed from the request.
        ConfigManager.getInstance().clear();
        Intent fill = nextScreen(logInWith("wx-unknown"));
        assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals("微信用户", fill.getStringExtra("third_login_username"));
    }

    @Test
    public void untickedBoxAsksFirst() throws Exception {
        // Signs in and installs WeChat; the pages launched afterwards leave the privacy box
        // unticked.
        logInWith("wx-open-1001");
        LoginActivity refused = launch("1");
        click(refused, R.id.btn_login);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Refusing the dialog means no login helper is ever created.
        assertEquals(null, page(refused).wxLogin);

        LoginActivity agreed = launch("1");
        click(agreed, R.id.btn_login);
        // The box is still unticked here, so only the dialog's positive button lets this login go
        // ahead.
        assertFalse(page(agreed).privacyChecked);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(agreed::isFinishing);
        assertTrue(agreed.isFinishing());
    }

    @Test
    public void cancelErrorAndUnsupportedPlatformShowToasts() {
        // A null account makes the Umeng stub cancel.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).signIn(SHARE_MEDIA.WEIXIN, null);
        installWeChat();
        LoginActivity activity = launch("1");
        click(activity, R.id.iv_select_privacy_loginwx);
        click(activity, R.id.btn_login);
        assertEquals("授权操作已取消", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getPackageManager()).removePackage(activity.getString(R.string.wechat_package_name));
        new ThirdPartyLoginHelper(SHARE_MEDIA.WEIXIN, activity, true, activity).authorize();
        // The main looper is idled so whatever the error path posts has run before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权操作遇到错误", ShadowToast.getTextOfLatestToast());

        // QQ is not handled by this login path; the helper must also close its progress dialog.
        ThirdPartyLoginHelper qq = new ThirdPartyLoginHelper(SHARE_MEDIA.QQ, activity, true, activity);
        qq.authorize();
        assertEquals("不支持的三方登录类型", ShadowToast.getTextOfLatestToast());
        assertFalse(qq.progressDialog.isShowing());
    }

    @Test
    public void leavingThePageDismissesTheProgress() {
        // logInWith does not wait for the backend, so the progress dialog is still showing.
        LoginActivity activity = logInWith("wx-open-1001");
        ThirdPartyLoginHelper helper = page(activity).wxLogin;
        assertTrue(helper.progressDialog.isShowing());
        // Removing the page's fragment must dismiss a dialog still waiting on the backend.
        activity.getFragmentManager().beginTransaction().remove(page(activity)).commitNow();
        assertFalse(helper.progressDialog.isShowing());
    }
}
