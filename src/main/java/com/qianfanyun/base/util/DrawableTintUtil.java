/*
 * Applies a colour tint to a drawable.
 */
package com.qianfanyun.base.util;

import android.graphics.drawable.Drawable;

public class DrawableTintUtil {

    public static Drawable tint(Drawable drawable, int color) {
        // mutate keeps the tint from spreading to other drawables that share this one's state.
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }
}
