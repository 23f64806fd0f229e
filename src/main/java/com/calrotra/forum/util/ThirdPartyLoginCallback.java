/*
 * Handles the server's reply to a third-party login request sent by
 * ThirdPartyLoginHelper.loginToServer. A reply with ret 0 saves the user data and finishes login.
 * If a user is already logged in, a logout runs first and the same login steps follow in
 * LoginSuccessCallback. A reply with ret 1008 sends the platform profile to a phone-binding or
 * profile-filling screen. The callback reads the helper's context, activity, finishOnDone and
 * resultHandler, so the helper's context must be an Activity.
 */
package com.calrotra.forum.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import callback.BaseCallback;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.util.LoginInfoUtil;
import com.qianfanyun.base.util.OneClickLoginUtil;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ActivityUtils;
import com.calrotra.forum.activity.LoginActivity;
import com.calrotra.forum.activity.login.OneClickVerifyPhoneActivity;
import com.calrotra.forum.activity.login.ThirdLoginBindPhoneActivity;
import com.calrotra.forum.activity.login.ThirdLoginFillUserInfoActivity;
import config.ConfigManager;
import retrofit2.Call;
import account.UserManager;

/**
 * 第三方登录的回调
 */
public class ThirdPartyLoginCallback extends BaseCallback<BaseEntity<UserDataEntity>> {

    /**
     * Platform profile values copied from the authorization bundle; onOtherRet forwards them as
     * intent extras under the same keys the helper's bundle uses.
     */
    private final ThirdPartyLoginHelper helper;
    private final String type;
    private final String openId;
    private final String unionId;
    private final String nickname;
    private final String gender;
    private final String userIcon;

    public ThirdPartyLoginCallback(ThirdPartyLoginHelper helper, String type, String openId, String unionId, String nickname, String gender, String userIcon) {
        this.helper = helper;
        this.type = type;
        this.openId = openId;
        this.unionId = unionId;
        this.nickname = nickname;
        this.gender = gender;
        this.userIcon = userIcon;
    }

    @Override
    public void onAfter() {
        // Skips dismissing the dialog once the host Activity is finishing.
        if (((Activity) helper.context).isFinishing()) {
            return;
        }
        helper.dismissProgress();
    }

    @Override
    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int responseCode) {
       
    }

    @Override
    public void onSuc(BaseEntity<UserDataEntity> rootData) {
        // Only ret 0 is treated as success here; any other ret reaches onOtherRet or is ignored.
        if (rootData.getRet() == 0) {
            // Maps the request's type to the name given to saveUserInfo: "qq" and "wechat" stay
            // the same, "sinaweibo" becomes "sina", and anything else becomes "". For example,
            // type "sinaweibo" fails both equality checks and yields "sina".
            String currentType = "qq";
            if (!"qq".equals(type)) {
                currentType = "wechat";
                if (!"wechat".equals(type)) {
                    currentType = "sinaweibo".equals(type) ? "sina" : "";
                }
            }
            UserDataEntity userData = rootData.getData();
            LoginInfoUtil.saveUserInfo(helper.context, userData, currentType);
            // When a session already exists, the login steps are deferred until logout reports
            // back. LoginSuccessCallback runs them on both success and failure, so the new account
            // is applied either way.
            if (UserManager.getInstance().isLogin()) { //已经登录了
                UserLoginUtil.logout(new LoginSuccessCallback(userData));
            } else {
                UserLoginUtil.saveThirdLoginInfo(userData, type, openId, unionId);
                UserLoginUtil.recordLoginType(type, userData.getUser_id());
                UserLoginUtil.onLoginSuccess(userData);
                LoginActivity.getImAccount(false, userData.getUser_id());
                // finishOnDone comes from the helper; it is true unless the caller turned it off
                // with setFinishOnDone.
                if (helper.finishOnDone) {
                    helper.activity.finish();
                }
            }
        }
    }

    @Override
    public void onOtherRet(BaseEntity<UserDataEntity> rootData, int responseCode) {
       
        // Only ret 1008 is acted on; the username extra comes from the server's data, while the
        // nickname extra comes from the platform profile.
        if (rootData.getRet() == 1008) {
            Activity act = (Activity) helper.context;
            String username = rootData.getData().getNickname();
            //后台返回用户手机号未验证，需要进行手机号验证
            Intent intent;
            // A setting of 1 means a phone must be bound. The one-click screen is used where the
            // device supports it, and the manual binding screen otherwise. Any other value opens
            // the profile-filling screen with comeType "phone".
            if (ConfigManager.getInstance().getThirdLoginBindPhone() == 1) {
                if (OneClickLoginUtil.isSupported(helper.context)) {
                    //支持一键登录，进入一键登录界面
                    intent = new Intent(helper.context, OneClickVerifyPhoneActivity.class);
                    intent.putExtra("comeType", "third_bindphone");
                } else {
                    //不支持一键登录，进入普通绑定手机号界面
                    intent = new Intent(helper.context, ThirdLoginBindPhoneActivity.class);
                }
            } else {
                intent = new Intent(helper.context, ThirdLoginFillUserInfoActivity.class);
                intent.putExtra("comeType", "phone");
            }
            intent.putExtra("third_login_open_id", openId);
            intent.putExtra("third_login_type", type);
            intent.putExtra("third_login_username", username);
            intent.putExtra("third_login_unionId", unionId);
            intent.putExtra("third_login_nickname", nickname);
            intent.putExtra("third_login_gender", gender);
            intent.putExtra("third_login_usericon", userIcon);
            // The toast shows the server's text only when no result handler is set; the + "" turns
            // a null text into "null".
            if (helper.resultHandler == null) {
                Toast.makeText(helper.context, rootData.getText() + "", Toast.LENGTH_SHORT).show();
            }
            if (helper.finishOnDone) {
                act.finish();
            }
            // The Activity may already be finished at this point, so the start is delayed by 300
            // ms and issued from whatever Activity is on top.
            new Handler().postDelayed(new StartActivityTask(intent), 300);
        }
    }

    /**
     * Receives the logout result for an already-logged-in user. onSuccess and onFailure both
     * repeat the exact login steps from onSuc, so the new third-party account is logged in even if
     * logout fails.
     */
    class LoginSuccessCallback implements UserLoginUtil.LogoutCallback {

        private final UserDataEntity userData;

        public LoginSuccessCallback(UserDataEntity userData) {
            this.userData = userData;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
            UserLoginUtil.saveThirdLoginInfo(userData, type, openId, unionId);
            UserLoginUtil.recordLoginType(type, userData.getUser_id());
            UserLoginUtil.onLoginSuccess(userData);
            LoginActivity.getImAccount(false, userData.getUser_id());
            if (helper.finishOnDone) {
                helper.activity.finish();
            }
        }

        @Override
        public void onFailure(String cause) {
            UserLoginUtil.saveThirdLoginInfo(userData, type, openId, unionId);
            UserLoginUtil.recordLoginType(type, userData.getUser_id());
            UserLoginUtil.onLoginSuccess(userData);
            LoginActivity.getImAccount(false, userData.getUser_id());
            if (helper.finishOnDone) {
                helper.activity.finish();
            }
        }
    }

    /**
     * Starts the target screen from the current top Activity rather than the helper's Activity,
     * which onOtherRet may have finished.
     */
    class StartActivityTask implements Runnable {

        private final Intent intent;

        public StartActivityTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            ActivityUtils.getTopActivity().startActivity(intent);
        }
    }

}
