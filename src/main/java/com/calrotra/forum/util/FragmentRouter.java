/*
 * Turns an in-app URL into a fragment. The URL is trimmed, its scheme must equal the
 * app_name_pinyin string resource, and its host selects one of three fragment types; any other
 * input returns null.
 */
package com.calrotra.forum.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qianfanyun.base.BaseFragment;
import com.calrotra.forum.R;
import com.calrotra.forum.activity.My.myforums.MyPublishForumListFragment;
import com.calrotra.forum.activity.My.mypai.MyPublishPaiFragment;
import com.calrotra.forum.fragment.ViewHistoryFragment;

public class FragmentRouter {

    public static BaseFragment createFragment(Context context, String url, boolean fromPai) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        // This check runs after trimming, so a whitespace-only URL also yields null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BaseFragment fragment = null;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String prefix = context.getString(R.string.app_name_pinyin);
        // A URL without a scheme gives null here and returns null; scheme match is case-sensitive.
        if (!prefix.equals(scheme)) {
            return null;
        }

        // Hosts are matched exactly, and an unrecognised host leaves fragment null.
        if ("mypai".equals(host)) {
            fragment = new MyPublishPaiFragment();
            // Refresh is turned off here only when fromPai is true, whereas the forum list below
            // always has it off.
            if (fromPai) {
                ((MyPublishPaiFragment) fragment).setRefreshEnabled(false);
            }

        } else if ("myforum".equals(host)) {
            fragment = new MyPublishForumListFragment();
            ((MyPublishForumListFragment) fragment).setRefreshEnabled(false);
        } else if ("viewhistory".equals(host)) {
            fragment = new ViewHistoryFragment();
        }

        return fragment;
    }

}
