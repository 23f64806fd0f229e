package com.wangjing.utilslibrary;

import android.util.TypedValue;

public class ResourceUtil {

    public static String getString(int id) {
        return ActivityUtils.getApplication().getString(id);
    }

    /**
     * Reads a bool resource, or a string resource holding "true" or "false".
     */
    public static boolean getBoolean(int id) {
        TypedValue value = new TypedValue();
        ActivityUtils.getApplication().getResources().getValue(id, value, true);
        // A string resource gives true only for "true", ignoring case; any other text is false.
        if (value.type == TypedValue.TYPE_STRING) {
            return Boolean.parseBoolean(value.string.toString());
        }
        return value.data != 0;
    }
}
