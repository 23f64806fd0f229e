/*
 * Clears every WebView cookie without waiting for the removal to finish.
 */
package com.calrotra.forum.js.system;

import android.webkit.CookieManager;

public class SystemCookieUtil {

    public static void removeCookie() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
