/*
 * Fragment showing R.layout.fragment_my_publish_forum through BaseFragment, with a public refresh
 * flag that starts true and can be switched off.
 */
package com.calrotra.forum.activity.My.myforums;

import com.calrotra.forum.R;
import com.qianfanyun.base.BaseFragment;

public class MyPublishForumListFragment extends BaseFragment {
    public boolean refreshEnabled = true;

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish_forum;
    }

    @Override
    public void initViews() {
    }
}
