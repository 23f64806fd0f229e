/*
 * Applies one visibility value to each view in an array and ignores a null array. Visibility is a
 * source-only marker annotation without members.
 */
package com.calrotra.forum.util;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewUtil {

    public static void setVisibility(View[] views, @Visibility int visibility) {
        if (views != null) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }
}
