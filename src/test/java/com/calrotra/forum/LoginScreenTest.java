/*
 * Drives the login activity under Robolectric. Helpers launch it with a given login style, fake a
 * WeChat install through the shadow package manager, fetch the fragment in the content frame and
 * click views. The tests check which page and controls each style and WeChat state shows, and
 * where the agreement links and the account button lead. They also check how the privacy box
 * toggles and that closing finishes the activity.
 */
package com.calrotra.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrotra.forum.activity.LoginActivity;
import com.calrotra.forum.fragment.LoginFragment;
import com.calrotra.forum.fragment.LoginWxFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginScreenTest extends AppTest {

    /**
     * Registers a package under the wechat_package_name string, so the login page takes its WeChat
     * branch; the tests that skip this see the no-WeChat layout.
     */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = RuntimeEnvironment.getApplication().getString(R.string.wechat_package_name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Sets test as the from extra, which the account-login fragment is later expected to carry;
     * setup runs create, start and resume.
     */
    static LoginActivity launch(String style) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_style", style).putExtra("from", "test");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Casts whatever fragment fills the content frame, so it throws if another page, such as
     * account login, is showing.
     */
    static LoginWxFragment page(Activity activity) {
        return (LoginWxFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks, then idles the main looper so that Butter Knife's debounce lets the next click through. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void styleOneIsTheWhitePageOthersTheImagePage() {
        // Style 1 hides the background image view, while style 2 shows it with a drawable loaded.
        LoginActivity white = launch("1");
        assertEquals("1", LoginActivity.getLoginStyle(white));
        assertEquals(View.GONE, white.findViewById(R.id.giv_bg).getVisibility());
        LoginActivity image = launch("2");
        assertEquals(View.VISIBLE, image.findViewById(R.id.giv_bg).getVisibility());
        assertNotNull(((ImageView) image.findViewById(R.id.giv_bg)).getDrawable());
    }

    @Test
    public void weChatInstalledOffersWeChatLoginPrivacyBoxAndMoreLink() {
        installWeChat();
        LoginActivity activity = launch("1");
        assertEquals(activity.getString(R.string.login_wx), ((TextView) activity.findViewById(R.id.btn_login)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login_more).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_select_privacy_loginwx).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_privacy)).getPaint().isUnderlineText());
        // Tapping the more link replaces the WeChat page with the account-login fragment.
        click(activity, R.id.tv_login_more);
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof LoginFragment);
    }

    @Test
    public void withoutWeChatTheButtonOpensAccountLogin() {
        LoginActivity activity = launch("1");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login_more).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_select_privacy_loginwx).getVisibility());
        click(activity, R.id.btn_login);
        LoginFragment account = (LoginFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The from extra given at launch reaches the account fragment's arguments.
        assertEquals("test", account.getArguments().getString("from"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity activity = launch("1");
        // Each link is expected at a fixed path under the configured host, checked in click order
        // through the shadow's queue of started activities.
        String host = activity.getString(R.string.host);
        click(activity, R.id.tv_service);
        assertEquals(host + "html/service_agreement.php", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.tv_privacy);
        assertEquals(host + "html/privacy_policy.php", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyBoxTicksAndUnticksOnBothStyles() {
        installWeChat();
        // Runs the same toggle check on both styles: the box starts unticked, one click ticks it
        // and sets privacyChecked, and a second click undoes both.
        for (String style : new String[]{"1", "2"}) {
            LoginActivity activity = launch(style);
            ImageView box = activity.findViewById(R.id.iv_select_privacy_loginwx);
            // getCreatedFromResId tells which mipmap the drawable was loaded from, which is how
            // the icon state is compared.
            assertEquals(R.mipmap.ic_privacy_noselected, shadowOf(box.getDrawable()).getCreatedFromResId());
            click(activity, R.id.iv_select_privacy_loginwx);
            assertTrue(page(activity).privacyChecked);
            assertEquals(R.mipmap.ic_privacy_selected, shadowOf(box.getDrawable()).getCreatedFromResId());
            click(activity, R.id.iv_select_privacy_loginwx);
            assertFalse(page(activity).privacyChecked);
            assertEquals(R.mipmap.ic_privacy_noselected, shadowOf(box.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void closeGoesBack() {
        LoginActivity activity = launch("1");
        click(activity, R.id.rl_finish);
        assertTrue(activity.isFinishing());
    }
}
