/*
 * Fragment that shows R.layout.fragment_view_history through BaseFragment and sets up nothing
 * more.
 */
package com.calrotra.forum.fragment;

import com.calrotra.forum.R;
import com.qianfanyun.base.BaseFragment;

public class ViewHistoryFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_view_history;
    }

    @Override
    public void initViews() {
    }
}
