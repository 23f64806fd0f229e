/*
 * Checks how BaseCallback reacts to backend result codes. Each test feeds a response with one ret
 * value straight into onResponse, then inspects the login state, started activities, dialogs and
 * bus events. Login goes through the WeChat login helper, and the start queue is drained first so
 * that only activities opened by the answer are seen.
 */
package com.calrotra.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calrotra.forum.activity.LoginActivity;
import com.calrotra.forum.activity.login.ThirdLoginBindPhoneActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.LoginOutEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.UserManager;
import callback.BaseCallback;
import config.ConfigManager;
import retrofit2.Response;

public class ResultCodeTest extends AppTest {

    /** A backend answer with this ret, handed to a BaseCallback as Retrofit does. */
    static void answer(int ret) {
        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setRet(ret);
        // onSuc is left empty because only the code handling inside BaseCallback is under test;
        // the Call argument is null.
        new BaseCallback<BaseEntity<Object>>() {
            @Override
            public void onSuc(BaseEntity<Object> entity) {
            }
        }.onResponse(null, Response.success(entity));
    }

    static void logIn() throws InterruptedException {
        // Waits until the login activity finishes, which marks the end of the WeChat login for
        // this open id.
        idleUntil(WeChatLoginTest.logInWith("wx-open-1001")::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void code2005ClearsTheLoginAndOpensLogin() throws Exception {
        logIn();
        // Drains any start left over from logging in, so the next read sees only what code 2005
        // opens.
        nextStarted();
        answer(2005);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void code2006AsksToBindThePhone() {
        LoginScreenTest.launch("1");
        answer(2006);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bind_phone_num), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Confirming opens phone binding and closes the dialog; the second answer then checks that
        // cancelling posts auth_close on the bus.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(ThirdLoginBindPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        answer(2006);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(posted.contains("auth_close"));
    }

    @Test
    public void codes2007And401LogOutThroughTheBackend() throws Exception {
        for (int code : new int[]{2007, 401}) {
            logIn();
            // Waits for the setting to load, so its reset to 0 after logout is a real change.
            idleUntil(() -> ConfigManager.getInstance().getShareRedPacketSetting() == 1);
            MyApplication.getParentForumsList().add("forum");
            posted.clear();
            nextStarted();
            answer(code);
            idleUntil(() -> posted.stream().anyMatch(event -> event instanceof LoginOutEvent));
            assertFalse(UserManager.getInstance().isLogin());
            assertEquals(0, ConfigManager.getInstance().getShareRedPacketSetting());
            assertTrue(MyApplication.getParentForumsList().isEmpty());
            Intent opened = nextStarted();
            // Only 401 goes on to open the login page; 2007 logs out without opening anything.
            assertEquals(code == 401, opened != null && opened.getComponent().getClassName().equals(LoginActivity.class.getName()));
            // Reloads the settings so the next code starts from the same state.
            ConfigManager.getInstance().load();
        }
    }

    @Test
    public void otherCodesChangeNothing() throws Exception {
        logIn();
        nextStarted();
        answer(1008);
        assertTrue(UserManager.getInstance().isLogin());
        assertNull(nextStarted());
    }
}
