/*
 * Covers several app helpers: the in-app URL router, phone length rules by calling code, the share
 * red packet hint, WebView engine start-up, and small builders. Fragments are shown by adding them
 * to a bare activity's content frame. Tests that depend on settings first wait for the loaded
 * setting to read 1.
 */
package com.calrotra.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calrotra.forum.activity.My.myforums.MyPublishForumListFragment;
import com.calrotra.forum.activity.My.mypai.MyPublishPaiFragment;
import com.calrotra.forum.fragment.ViewHistoryFragment;
import com.calrotra.forum.util.FragmentRouter;
import com.calrotra.forum.util.PhoneUtil;
import com.calrotra.forum.util.QiNiuUploadUtil;
import com.calrotra.forum.util.ShareRedPacketHint;
import com.calrotra.forum.util.UserLoginUtil;
import com.calrotra.forum.util.ViewUtil;
import com.calrotra.forum.util.WebViewInitHelper;
import com.qianfanyun.base.BaseFragment;
import com.tencent.smtt.sdk.QbSdk;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import config.ConfigManager;
import zc.RecordBuilder;

public class UtilitiesTest extends AppTest {

    /**
     * commitNow attaches the fragment right away, so its view exists when returned; callers cast
     * it to TextView, so these fragments' views are expected to be TextViews.
     */
    static View show(BaseFragment fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void routerMapsInAppUrlsToFragments() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Surrounding spaces are accepted; a third argument of true turns refresh off on the
        // created page, and false leaves it on.
        MyPublishPaiFragment pai = (MyPublishPaiFragment) FragmentRouter.createFragment(context, " luntan://mypai ", true);
        assertFalse(pai.refreshEnabled);
        assertEquals("我的动态", ((TextView) show(pai)).getText().toString());
        assertTrue(((MyPublishPaiFragment) FragmentRouter.createFragment(context, "luntan://mypai", false)).refreshEnabled);
        MyPublishForumListFragment forums = (MyPublishForumListFragment) FragmentRouter.createFragment(context, "luntan://myforum", true);
        assertFalse(forums.refreshEnabled);
        assertEquals("我的帖子", ((TextView) show(forums)).getText().toString());
        BaseFragment history = FragmentRouter.createFragment(context, "luntan://viewhistory", false);
        assertEquals("浏览历史", ((TextView) show(history)).getText().toString());
        assertTrue(history instanceof ViewHistoryFragment);
        // Null comes back for another scheme, an unknown host, a blank string and a bare name
        // without a scheme.
        assertNull(FragmentRouter.createFragment(context, "other://mypai", false));
        assertNull(FragmentRouter.createFragment(context, "luntan://unknown", false));
        assertNull(FragmentRouter.createFragment(context, "  ", false));
        assertNull(FragmentRouter.createFragment(context, "mypai", false));
    }

    @Test
    public void phoneRulesByCallingCode() {
        // Codes 86 and 82, with or without a plus, give length 11, while code 1 and an empty code
        // give 20. An 11-digit number passes under 86, a 7-digit one fails under 82 but passes
        // under 1, and an empty number fails.
        assertEquals(11, PhoneUtil.getPhoneLength("86"));
        assertEquals(11, PhoneUtil.getPhoneLength("+82"));
        assertEquals(20, PhoneUtil.getPhoneLength("1"));
        assertEquals(20, PhoneUtil.getPhoneLength(""));
        assertTrue(PhoneUtil.isPhoneValid("+86", "13800001001"));
        assertFalse(PhoneUtil.isPhoneValid("82", "1380000"));
        assertTrue(PhoneUtil.isPhoneValid("1", "5551234"));
        assertFalse(PhoneUtil.isPhoneValid("86", ""));
    }

    @Test
    public void shareRedPacketHintShowsOnceWhileTheSettingIsOne() throws Exception {
        idleUntil(() -> ConfigManager.getInstance().getShareRedPacketSetting() == 1);
        // With no activity started, the hint shows no dialog.
        ShareRedPacketHint.show();
        assertNull(ShadowDialog.getLatestDialog());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Once an activity exists the hint shows; confirming opens the explanation page under the
        // host and dismisses the dialog.
        ShareRedPacketHint.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.host) + "html/package_explain.php", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        // Once the dialog has been shown, a later call shows nothing even though the setting is
        // still 1.
        ShareRedPacketHint.show();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareRedPacketHintNeedsTheSetting() throws Exception {
        idleUntil(() -> ConfigManager.getInstance().getShareRedPacketSetting() == 1);
        // Clearing the settings drops the setting from 1, so the hint stays hidden even with an
        // activity.
        ConfigManager.getInstance().clear();
        Robolectric.buildActivity(Activity.class).setup();
        ShareRedPacketHint.show();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void webViewEngineStartsX5UnlessAWhiteScreenWasSeen() {
        assertFalse(WebViewInitHelper.isOverseas());
        QbSdk.setDownloadWithoutWifi(false);
        // Passing true, the white-screen case, leaves download without Wi-Fi off, while passing
        // false turns it on; the speedy class loader flag is expected in QbSdk's settings.
        WebViewInitHelper.init(RuntimeEnvironment.getApplication(), true);
        assertFalse(QbSdk.getDownloadWithoutWifi());
        WebViewInitHelper.init(RuntimeEnvironment.getApplication(), false);
        assertTrue(QbSdk.getDownloadWithoutWifi());
        assertEquals(true, QbSdk.getSettings().get("use_speedy_classloader"));
    }

    @Test
    public void smallHelpers() {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        ViewUtil.setVisibility(new View[]{first, second}, View.GONE);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());

        RecordBuilder record = new RecordBuilder();
        // Each setter returns the same builder, so the calls chain.
        assertSame(record, record.setValue("v").setCode("c").setTitle("t").setSubtitle("s").setIndex(2).setUrl("u").setOwner("o"));
        assertEquals("vctsuo2", record.getValue() + record.getCode() + record.getTitle() + record.getSubtitle() + record.getUrl() + record.getOwner() + record.getIndex());

        UserDataEntity user = new UserDataEntity();
        user.setUser_id(1001);
        // After a login with id 1001, upload keys are today's date, the user id and a 13-digit
        // number.
        UserLoginUtil.onLoginSuccess(user);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(QiNiuUploadUtil.generateKey().matches(today + "_1001_\\d{13}"));
    }
}
