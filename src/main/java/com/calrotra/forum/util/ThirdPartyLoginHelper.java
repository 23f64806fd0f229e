/*
 * Runs third-party authorization for QQ, WeChat or Sina through UMShareAPI and turns its result
 * into a login. The constructor creates and shows the progress dialog, so authorize is expected to
 * follow. Listener results are posted as messages to a main-looper Handler whose callback is this
 * object. handleMessage either forwards the message to resultHandler or, on success with no
 * handler, calls loginWithThirdPartyInfo. That method then calls loginToServer, and
 * ThirdPartyLoginCallback handles the reply. Every message ends with deleteAuth clearing the
 * platform authorization.
 */
package com.calrotra.forum.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import api.LoginService;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ResourceUtil;
import com.wangjing.utilslibrary.StringUtils;
import com.calrotra.forum.MyApplication;
import com.calrotra.forum.R;
import dialog.ProgressDialogUtil;
import network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

/**
 * context is cast to Activity in handleMessage and in ThirdPartyLoginCallback, so it must be an
 * Activity.
 */
public class ThirdPartyLoginHelper implements Handler.Callback {

  public SHARE_MEDIA platform;
  public boolean silent = false;

  /**
   * Created lazily by obtainMainHandler; use that method instead of reading the field directly.
   */
  public Handler mainHandler;
  public static final String LOG_TAG = "r0";

  /**
   * These values are also the what codes that resultHandler receives.
   */
  public static final int MSG_CANCEL = 2;  //取消
  public static final int MSG_ERROR = 3;  //失败
  public static final int MSG_COMPLETE = 4;  //成功
  public ProgressDialog progressDialog;
  public Context context;
  public Activity activity;
  /**
   * Set by loginWithThirdPartyInfo from the platform name. If no platform matches, it keeps its
   * earlier value, which starts as "".
   */
  public String loginType = "";  //根据接口，聚合用户走第三方登录接口时，要传对应平台类型过去
  public boolean finishOnDone = true; //完成后关闭当前页面
  /**
   * When set, authorization results are forwarded here and the server login is not started by
   * handleMessage.
   */
  public Handler resultHandler; //返回数据的接收者

  public UMShareAPI shareApi;

  public ThirdPartyLoginHelper(SHARE_MEDIA platform, Context context, boolean silent, Activity activity) {

    this.platform = platform;
    this.context = context;
    this.activity = activity;
    // The dialog must exist before showProgress runs; every failure path must dismiss it, because
    // it is shown immediately.
    progressDialog = ProgressDialogUtil.create(this.context);
    progressDialog.setCanceledOnTouchOutside(false);
    this.silent = silent;
    showProgress("正在授权...");

  }

  public static String getTag() {
    return LOG_TAG;
  }

  public void setFinishOnDone(boolean doFinishFromCaller) {
    this.finishOnDone = doFinishFromCaller;
  }

  public void setResultHandler(Handler resultHandler) {
    this.resultHandler = resultHandler;
  }

  public void authorize() {
    // A platform counts as available if its has_ flag is true or all its credential strings are
    // non-empty; Sina also needs a callback URI. For example, with platform WEIXIN, has_weixin
    // false and an empty wx_appSecret, has_wx is false and the method toasts and returns.
    // Platforms other than these three are never rejected here.
    boolean is_qq = !TextUtils.isEmpty(ResourceUtil.getString(R.string.qq_appId)) && !TextUtils.isEmpty(ResourceUtil.getString(R.string.qq_appSecret));
    boolean has_qq = ResourceUtil.getBoolean(R.string.has_qq) || is_qq;
    boolean is_wx = !TextUtils.isEmpty(ResourceUtil.getString(R.string.wx_appId)) && !TextUtils.isEmpty(ResourceUtil.getString(R.string.wx_appSecret));
    boolean has_wx = ResourceUtil.getBoolean(R.string.has_weixin) || is_wx;
    boolean is_sina = !TextUtils.isEmpty(ResourceUtil.getString(R.string.sina_appId)) && !TextUtils.isEmpty(ResourceUtil.getString(R.string.sina_appSecret)) && !TextUtils.isEmpty(ResourceUtil.getString(R.string.sina_callbackUri));
    boolean has_sina = ResourceUtil.getBoolean(R.string.has_weibo) || is_sina;
    if ((platform == SHARE_MEDIA.QQ && !has_qq) || (platform == SHARE_MEDIA.WEIXIN && !has_wx) || (platform == SHARE_MEDIA.SINA && !has_sina)) {
      Toast.makeText(context, "不支持的三方登录类型", Toast.LENGTH_SHORT).show();
      dismissProgress();
      return;
    }
    UMShareAPI mShareAPI = UMShareAPI.get(context);
    mShareAPI.getPlatformInfo(activity, platform, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
        LogUtil.e(getTag(), "开始发起分享==>" + share_media.getName());
      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        String openid = "";
        String platformName = share_media.getName() + "";
        // Concatenating with "" turns a missing map entry into the text "null" rather than null.
        String username = (map.get("name") + "");
        String gender = map.get("gender") + "";
        String user_icon = map.get("iconurl") + "";
        String unionId = "";

        // QQ and Sina use uid as the openid. WeChat puts uid into unionId and takes openid from
        // "openid". Other platforms leave both as "".
        if (share_media.equals(SHARE_MEDIA.QQ)) {
          openid = map.get("uid") + "";
        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
          openid = map.get("uid") + "";
        } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
          unionId = map.get("uid") + "";
          openid = map.get("openid") + "";
        }
        LogUtil.e(getTag(), "获取成功==>" + platformName + "\ni==>" + i + "\nshare_media==>" + platformName);
        LogUtil.e("openid==>", openid + "");
        LogUtil.e("name==>", username + "");
        LogUtil.e("user_icon==>", user_icon + "");
        // The listener may not run on the main thread, so the result travels as a message to the
        // main-looper handler.
        Message msg = new Message();
        msg.what = MSG_COMPLETE;
        Bundle bundle = new Bundle();
        bundle.putString("third_login_type", platformName);
        bundle.putString("third_login_open_id", openid);
        bundle.putString("third_login_username", username);
        bundle.putString("third_login_usericon", user_icon);
        try {
          if (StringUtils.isEmpty(unionId)) {
            unionId = "";
          }
          if (StringUtils.isEmpty(username)) {
            username = "";
          }
          if (StringUtils.isEmpty(gender)) {
            gender = "";
          }
          bundle.putString("third_login_unionId", unionId);
          bundle.putString("third_login_nickname", username);
          bundle.putString("third_login_gender", gender);
          LogUtil.e("third_login_unionId", "===>" + unionId);
        } catch (Exception e) {
          e.printStackTrace();
        }
        msg.obj = bundle;
        obtainMainHandler().sendMessage(msg);
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int i, Throwable e) {
        e.printStackTrace();
        obtainMainHandler().sendEmptyMessage(MSG_ERROR);
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media, int i) {
        LogUtil.e("onCancel", "授权操作取消 i==》" + i);
        obtainMainHandler().sendEmptyMessage(MSG_CANCEL);
      }
    });

  }

  /**
   * Builds the handler on the main looper with this object as its callback, so handleMessage
   * always runs on the main thread.
   */
  public final Handler obtainMainHandler() {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper(), this);
    }
    return mainHandler;
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      case MSG_CANCEL:
        dismissProgress();
        if (resultHandler != null) {
          // The incoming Message is in use while it is being dispatched, so a fresh copy is sent
          // to resultHandler.
          Message forwardMsg = Message.obtain();
          forwardMsg.what = message.what;
          forwardMsg.obj = message.obj;
          resultHandler.sendMessage(forwardMsg);
        } else {
          Toast.makeText(context, "授权操作已取消", Toast.LENGTH_SHORT).show();
        }
        deleteAuth();
        break;
      case MSG_ERROR:
        dismissProgress();
        if (resultHandler != null) {
          Message forwardMsg = Message.obtain();
          forwardMsg.what = message.what;
          forwardMsg.obj = message.obj;
          resultHandler.sendMessage(forwardMsg);
        } else {
          Toast.makeText(context, "授权操作遇到错误", Toast.LENGTH_SHORT).show();
        }
        deleteAuth();
        break;
      case MSG_COMPLETE:
        if (resultHandler == null) {
          Bundle bundle = (Bundle) message.obj;
          // A finishing Activity cannot show the dialog, so login is skipped and the dialog is
          // closed.
          if (!((Activity) context).isFinishing()) {
            showProgress("授权成功，正在登录...");
            loginWithThirdPartyInfo(bundle);
          } else {
            dismissProgress();
          }
        } else {
          dismissProgress();
          Message forwardMsg = Message.obtain();
          forwardMsg.what = message.what;
          forwardMsg.obj = message.obj;
          resultHandler.sendMessage(forwardMsg);
        }
        // Authorization is cleared after every outcome, so the next authorize call asks the
        // platform again.
        deleteAuth();
        break;
      default:
        deleteAuth();
        break;
    }
    // Returning false lets the Handler's own handleMessage run as well; a plain Handler's
    // handleMessage does nothing.
    return false;
  }

  //删除授权
  public final void deleteAuth() {
    UMShareAPI mShareAPI = UMShareAPI.get(context);
    mShareAPI.deleteOauth(activity, platform, null);
  }

  public final void showProgress(String tip) {
    // Dismissing first lets one dialog be reused with a new message, as when "授权成功，正在登录..."
    // replaces the authorizing text.
    dismissProgress();
    progressDialog.setMessage(tip);
    progressDialog.show();
  }

  public void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  //在授权成功，且没有resultHandler的情况下执行
  public final void loginWithThirdPartyInfo(Bundle bundle) {
    String type = bundle.getString("third_login_type");
    String openId = bundle.getString("third_login_open_id");
    String unionId = bundle.getString("third_login_unionId");
    String username = bundle.getString("third_login_username");
    String nickname = bundle.getString("third_login_nickname");
    String gender = bundle.getString("third_login_gender");
    String userIcon = bundle.getString("third_login_usericon");
    LogUtil.e("ThirdPlatLogin", "nickname===>" + nickname);
    // Converts the platform name stored in the bundle into the server's type names "qq", "wechat"
    // or "sinaweibo".
    if (SHARE_MEDIA.QQ.getName().equals(type)) {
      loginType = "qq";
    } else if (SHARE_MEDIA.WEIXIN.getName().equals(type)) {
      loginType = "wechat";
    } else if (SHARE_MEDIA.SINA.getName().equals(type)) {
      loginType = "sinaweibo";
    }
    // If interceptThirdLogin returns true, the server request is not sent and only the dialog is
    // closed.
    if (UserLoginUtil.interceptThirdLogin(context, openId, unionId, loginType)) {
      dismissProgress();
      return;
    }
    MyApplication.getBus().post("oneclicklogin_third_success");
    loginToServer(loginType, openId, unionId, username, nickname, gender, userIcon);
  }

  public final void loginToServer(String loginType, String openId, String unionId,
      String username, String nickname, String gender, String userIcon) { //账号未绑定手机号,返回1008
    Map<String, Object> map = new HashMap<>();
    map.put("thirdPartyType", loginType);
    map.put("openId", openId);
    map.put("unionId", unionId);
    // The server's nickname field receives username, which holds the platform's "name" value. The
    // nickname parameter goes only to the callback for forwarding.
    map.put("nickname", username);
    RetrofitClient.getInstance().create(LoginService.class).thirdLogin(map).enqueue(
        new ThirdPartyLoginCallback(this, loginType, openId, unionId, nickname, gender, userIcon));
  }
}
