/*
 * Resolves the manifest's launcher intent through the package manager, builds that activity class
 * by name and dumps its visible view tree. It then asserts that the WeChat-page fragment fills the
 * content frame and that its button reads the account-password text.
 */
package com.calrotra.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrotra.forum.fragment.LoginWxFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher opens and shows the login page; prints what the screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsLoginPage() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.calrotra.forum");
        // Loads the class from the intent's component name, so the test follows whichever activity
        // the manifest declares.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + activity.getClass().getName() + ", title \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        assertEquals(LoginWxFragment.class, activity.getFragmentManager().findFragmentById(android.R.id.content).getClass());
        TextView button = activity.findViewById(R.id.btn_login);
        assertEquals(activity.getString(R.string.login_account_password), button.getText().toString());
    }

    /**
     * Prints one line per visible view, indented two more spaces per level, with the id's entry
     * name and a TextView's text when present. A view that is not VISIBLE is skipped together with
     * its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with NO_ID get no id part, since getResourceEntryName would throw for them.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
