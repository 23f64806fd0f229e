/*
 * Shows a WeChat login screen inside the login flow, and turns it into an entry to
 * account-and-password login when the WeChat package is not installed. getLayoutId reads the login
 * style and stores it in loginStyle, and initViews and onClick then use that value to choose plain
 * or white-tinted privacy checkbox icons. The main button either swaps in LoginFragment or starts
 * WeChat authorization through ThirdPartyLoginHelper. While the privacy box is unchecked,
 * authorization starts only from a PrivacyDialog callback. The helper is kept in wxLogin so
 * onDestroy can dismiss its progress indicator.
 */
package com.calrotra.forum.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.util.DrawableTintUtil;
import com.qianfanyun.base.wedgit.button.VariableStateButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.utilslibrary.PackageUtils;
import com.calrotra.forum.R;
import com.calrotra.forum.activity.LoginActivity;
import com.calrotra.forum.util.AgreementUtil;
import com.calrotra.forum.util.BackgroundImageUtil;
import com.calrotra.forum.util.TextStyleUtil;
import com.calrotra.forum.util.ThirdPartyLoginHelper;
import com.calrotra.forum.wedgit.dialog.PrivacyDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 微信登录页，未安装微信时改为账号密码登录入口
 */
public class LoginWxFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_read)
    TextView tvRead;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;
    @BindView(R.id.tv_login_more)
    TextView tvLoginMore;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.iv_select_privacy_loginwx)
    ImageView iv_privacy;
    /**
     * Only a click on the checkbox image changes this flag; while it is false, the main button
     * goes through PrivacyDialog before authorizing.
     */
    public boolean privacyChecked = false;
    /**
     * "1" selects the white-background layout and untinted icons, and any other value selects the
     * background-image layout with icons tinted white; getLayoutId overwrites the default.
     */
    public String loginStyle = "1";//登录样式
    /**
     * Null until the first authorization attempt, and replaced by a new helper on each later
     * attempt.
     */
    public ThirdPartyLoginHelper wxLogin;

    @BindView(R.id.giv_bg)
    ImageView givBg;

    public static LoginWxFragment newInstance(Bundle extras) {
        LoginWxFragment loginWxFragment = new LoginWxFragment();
        loginWxFragment.setArguments(extras);
        return loginWxFragment;
    }

    /**
     * Replaces this fragment with LoginFragment and passes on the same arguments bundle.
     */
    public final void switchToAccountLogin() {
        replaceFragment(LoginFragment.newInstance(getArguments()));
    }

    @Override
    public int getLayoutId() {
        // initViews and onClick read the style stored here, so this call also sets the state they
        // depend on.
        loginStyle = LoginActivity.getLoginStyle(getActivity());
        int layout;
        if ("1".equals(loginStyle)) {//白色背景样式
            layout = R.layout.fragment_login_wx_nobg;
        } else {//背景图片样式
            layout = R.layout.fragment_login_wx;
        }
        return layout;
    }

    @Override
    public void initViews() {
        // When WeChat is missing, the button text becomes the account-password string, and onClick
        // compares against that text to decide where the button leads.
        if(!PackageUtils.isAppInstalled(mContext,getString(R.string.wechat_package_name))){//未安装微信
            btnLogin.setText(getString(R.string.login_account_password));
            tvLoginMore.setVisibility(View.GONE);
            iv_privacy.setVisibility(View.GONE);
        }else {
            btnLogin.setText(getString(R.string.login_wx));
            tvLoginMore.setVisibility(View.VISIBLE);
            iv_privacy.setVisibility(View.VISIBLE);
            if ("1".equals(loginStyle)) {//白色背景样式
                iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
            } else {//背景图片样式
                // Background-image style: the same unselected icon is tinted white.
                iv_privacy.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(mContext, R.color.white)));
            }
        }
        TextStyleUtil.Companion.styleAgreementTexts(tvRead, tvPrivacy, tvService);
        BackgroundImageUtil.loadBackground(givBg);

        // These three views report to this fragment directly; the others that reach onClick are
        // wired by the @OnClick binding.
        btnLogin.setOnClickListener(this);
        tvLoginMore.setOnClickListener(this);
        tvService.setOnClickListener(this);
    }

    /**
     * One handler for both paths: the annotation covers tv_privacy, rl_finish and the checkbox
     * image, and the listeners set in initViews cover the rest.
     */
    @OnClick({R.id.tv_privacy, R.id.rl_finish, R.id.iv_select_privacy_loginwx})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_more:
                switchToAccountLogin();
                break;
            case R.id.tv_service:
                AgreementUtil.openServiceAgreement(mContext);
                break;
            case R.id.tv_privacy:
                AgreementUtil.openPrivacyPolicy(mContext);
                break;
            case R.id.iv_select_privacy_loginwx:
                // Flips the flag and swaps the icon between selected and unselected, using the
                // same style rule as initViews.
                if (privacyChecked) {
                    privacyChecked = false;
                    if ("1".equals(loginStyle)) {//白色背景样式
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                    } else {//背景图片样式
                        iv_privacy.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(mContext, R.color.white)));
                    }
                } else {
                    privacyChecked = true;
                    if ("1".equals(loginStyle)) {//白色背景样式
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                    } else {//背景图片样式
                        iv_privacy.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_selected), ContextCompat.getColor(mContext, R.color.white)));
                    }
                }
                break;
            case R.id.btn_login:
                // The text matches only when initViews found WeChat missing, so in that case the
                // button opens account login instead of WeChat.
                if (btnLogin.getText().equals(getString(R.string.login_account_password))) {//跳到账号密码登录
                    switchToAccountLogin();
                } else {
                    /**
                     * 是否已勾选用户协议
                     */
                    if (!privacyChecked) {
                        // Unchecked box: authorization runs only inside the dialog's callback, and
                        // the break skips the direct path below.
                        PrivacyDialog privacyDialog = new PrivacyDialog(mContext);
                        privacyDialog.showAgreement(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                String string = getString(R.string.support_sso_weixin);
                                // The third argument is the negation of support_sso_weixin parsed
                                // by Boolean.valueOf, so "true" in any letter case gives false,
                                // and every other text gives true.
                                wxLogin = new ThirdPartyLoginHelper(SHARE_MEDIA.WEIXIN, mContext, !Boolean.valueOf(string), getActivity());
                                wxLogin.authorize();
                                return null;
                            }
                        });
                        break;
                    }
                    String string = getString(R.string.support_sso_weixin);
                    wxLogin = new ThirdPartyLoginHelper(SHARE_MEDIA.WEIXIN, mContext, !Boolean.valueOf(string), getActivity());
                    wxLogin.authorize();
                }
                break;
            case R.id.rl_finish:
                // getActivity returns null once the fragment is detached, so back is forwarded
                // only while it is attached.
                if(getActivity() != null){
                    getActivity().onBackPressed();

                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // wxLogin stays null if no authorization was ever started.
        if (wxLogin != null) {
            wxLogin.dismissProgress();
        }

        super.onDestroy();
    }

}
