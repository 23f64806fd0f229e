/*
 * Wraps the private preferences file named forum in a singleton and fetches it from the
 * application on every call. Each change is written with apply, so writes return at once and reach
 * disk in the background.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.wangjing.utilslibrary.ActivityUtils;

/**
 * The app's SharedPreferences.
 */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return ActivityUtils.getApplication().getSharedPreferences("forum", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent.
     */
    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * After removal, reads of this key fall back to the default they pass.
     */
    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
