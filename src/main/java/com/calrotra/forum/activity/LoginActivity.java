/*
 * Login screen host. On first creation it puts a LoginWxFragment, given the intent's extras, into
 * the content view. Static helpers read the login style and fetch the IM account.
 */
package com.calrotra.forum.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calrotra.forum.R;
import com.calrotra.forum.fragment.LoginWxFragment;
import com.qianfanyun.base.entity.BaseEntity;

import api.LoginService;
import callback.BaseCallback;
import network.RetrofitClient;
import storage.SpUtil;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system is restoring the earlier fragment, so adding one here
        // would stack a second one on top.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, LoginWxFragment.newInstance(getIntent().getExtras())).commit();
        }
    }

    /**
     * The "login_style" extra, else R.string.login_style: "1" is the white page, others the image page.
     */
    public static String getLoginStyle(Activity activity) {
        String style = activity.getIntent().getStringExtra("login_style");
        return style == null ? activity.getString(R.string.login_style) : style;
    }

    /**
     * Fetches the user's IM account from the backend and keeps it.
     */
    public static void getImAccount(boolean isRegister, int uid) {
        RetrofitClient.getInstance().create(LoginService.class).imAccount(uid).enqueue(new BaseCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                // onSuc runs only when ret is 0; the value is saved under im_account in SpUtil,
                // replacing any earlier one.
                SpUtil.getInstance().putString("im_account", entity.getData());
            }
        });
    }
}
