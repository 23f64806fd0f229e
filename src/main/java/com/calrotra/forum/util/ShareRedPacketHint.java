/*
 * Shows a one-time hint dialog about share red packets on the top activity. It appears only when
 * the share-red-packet setting equals 1 and the stored flag is still false, and its confirm button
 * opens an explanation page under the app host.
 */
package com.calrotra.forum.util;

import android.app.Activity;
import android.view.View;

import com.wangjing.utilslibrary.ActivityUtils;
import com.wangjing.utilslibrary.ResourceUtil;
import com.calrotra.forum.R;

import config.ConfigManager;
import dialog.ShareRedPacketDialog;
import storage.SpUtil;

/**
 * @description 分享红包提示
 */
public class ShareRedPacketHint {
    public static void show() {
        boolean hint = SpUtil.getInstance().getBoolean("share_red_packet_hint", false);
        if (hint || ConfigManager.getInstance().getShareRedPacketSetting() != 1) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            // Returning here leaves the flag unset, so the hint is tried again on a later call.
            return;
        }
        ShareRedPacketDialog dialog = new ShareRedPacketDialog(activity);
        dialog.showInfo("设置分享红包", "在发布的内容中，设置红包促进内容分享", "查看详情", "我知道了");
        dialog.getTitleView().getPaint().setFakeBoldText(true);
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ResourceUtil.getString(R.string.host) + "html/package_explain.php";
                AgreementUtil.openUrl(activity, url, null);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The flag is written once the dialog is set up, before any button is pressed, so closing
        // the hint in any way still counts as seen.
        SpUtil.getInstance().putBoolean("share_red_packet_hint", true);
    }
}
