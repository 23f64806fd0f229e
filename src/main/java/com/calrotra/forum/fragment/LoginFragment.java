/*
 * Fragment inflating R.layout.fragment_login via BaseFragment; newInstance passes the caller's
 * extras through as its arguments, which may be null.
 */
package com.calrotra.forum.fragment;

import android.os.Bundle;

import com.calrotra.forum.R;
import com.qianfanyun.base.BaseFragment;

public class LoginFragment extends BaseFragment {

    public static LoginFragment newInstance(Bundle extras) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews() {
    }
}
