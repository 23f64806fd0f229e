/*
 * Opens the backend's agreement pages and the login screen. Each page URL is the R.string.host
 * resource plus a fixed path, shown through a VIEW intent.
 */
package com.calrotra.forum.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrotra.forum.R;
import com.calrotra.forum.activity.LoginActivity;
import com.wangjing.utilslibrary.ActivityUtils;
import com.wangjing.utilslibrary.ResourceUtil;

public class AgreementUtil {

    public static void openServiceAgreement(Context context) {
        openUrl(context, ResourceUtil.getString(R.string.host) + "html/service_agreement.php", null);
    }

    public static void openPrivacyPolicy(Context context) {
        openUrl(context, ResourceUtil.getString(R.string.host) + "html/privacy_policy.php", null);
    }

    public static void openUrl(Context context, String url, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        // This throws ActivityNotFoundException if no installed app handles the URL.
        context.startActivity(intent);
    }

    public static void jumpToLogin() {
        Context context = ActivityUtils.getApplication();
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
