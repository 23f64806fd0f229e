package com.qianfanyun.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OneClickLoginUtil {

    /**
     * One-click login verifies the number through the carrier, so it needs a ready SIM card.
     */
    public static boolean isSupported(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing, locked or absent SIM counts as unsupported, as does a device without
        // telephony.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
