/*
 * Connects LoginWxFragment's annotated fields to the views of an inflated layout, and sends clicks
 * on three of those views to its onClick. The constructor looks up each view by id and assigns it
 * to the fragment. For tv_privacy, iv_select_privacy_loginwx and rl_finish, it also keeps the view
 * and installs a DebouncingOnClickListener. unbind undoes this a single time: it nulls the
 * fragment fields, removes the listeners and drops the kept views, and a second call throws.
 */
package com.calrotra.forum.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qianfanyun.base.wedgit.button.VariableStateButton;
import com.calrotra.forum.R;

public class LoginWxFragment_ViewBinding implements Unbinder {
  public LoginWxFragment target;

  /**
   * The kept views exist so unbind can clear their listeners.
   */
  public View viewIvPrivacy;

  public View viewTvPrivacy;

  public View viewRlFinish;

  @UiThread
  public LoginWxFragment_ViewBinding(final LoginWxFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that failure message.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", VariableStateButton.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvLoginMore = Utils.findRequiredViewAsType(source, R.id.tv_login_more, "field 'tvLoginMore'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    View view;
    // This view fills a field and also gets a click handler, so it is found once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.givBg = Utils.findRequiredViewAsType(source, R.id.giv_bg, "field 'givBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_privacy_loginwx, "field 'iv_privacy' and method 'onClick'");
    target.iv_privacy = Utils.castView(view, R.id.iv_select_privacy_loginwx, "field 'iv_privacy'", ImageView.class);
    viewIvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_finish has no field in the fragment; only its click listener is installed.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWxFragment target = this.target;
    // A null target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no layout views after unbind.
    target.btnLogin = null;
    target.tvRead = null;
    target.tvLoginMore = null;
    target.tvService = null;
    target.tvPrivacy = null;
    target.givBg = null;
    target.iv_privacy = null;

    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewIvPrivacy.setOnClickListener(null);
    viewIvPrivacy = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
  }
}
