/*
 * Sets up the app's web view engine. init passes straight to WebViewCoreUtil through initEngine,
 * while initX5Environment separately configures and starts the X5 engine of the Tencent QbSdk.
 */
package com.calrotra.forum.util;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.wangjing.utilslibrary.ResourceUtil;
import com.calrotra.forum.R;

import java.util.HashMap;

public class WebViewInitHelper {

  public static final String TAG = "r";

  /**
   * 初始化
   */
  public static void init(Context context, boolean whiteScreenExecuted) {
      initEngine(context, whiteScreenExecuted);
  }

  /**
   * 初始化X5内核
   */
  public static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
    // Settings are applied before initX5Environment so they are in place when the engine starts;
    // downloads are allowed over non-Wi-Fi networks.
    HashMap<String, Object> props = new HashMap<>();
    props.put("use_speedy_classloader", true);
    props.put("use_dexloader_service", true);
    QbSdk.initTbsSettings(props);
    QbSdk.setDownloadWithoutWifi(true);
    QbSdk.initX5Environment(context, callback);
  }

  /**
   * 初始化webView内核
   */
  public static void initEngine(Context context, boolean whiteScreenExecuted) {
    WebViewCoreUtil.init(context, whiteScreenExecuted);

  }

  /**
   * 检测是不是海外站点
   */
  public static boolean isOverseas() {
    // Reads the site_from_oversea boolean resource on each call.
    return ResourceUtil.getBoolean(R.bool.site_from_oversea);
  }
}
