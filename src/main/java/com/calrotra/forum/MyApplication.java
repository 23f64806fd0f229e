/*
 * Application start-up. ActivityUtils.init runs first so that later code reading
 * ActivityUtils.getApplication, such as ResourceUtil, finds it set; the backend config fetch and
 * the web view setup follow.
 */
package com.calrotra.forum;

import android.app.Application;

import com.calrotra.forum.util.WebViewInitHelper;
import com.wangjing.utilslibrary.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import config.ConfigManager;

public class MyApplication extends Application {
    /**
     * A single static list; getParentForumsList returns this same instance, not a copy.
     */
    private static final List parentForumsList = new ArrayList();

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static List getParentForumsList() {
        return parentForumsList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityUtils.init(this);
        ConfigManager.getInstance().load();
        WebViewInitHelper.init(this, false);
    }
}
