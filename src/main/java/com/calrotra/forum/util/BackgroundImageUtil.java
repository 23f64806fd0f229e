/*
 * Sets the login background mipmap on the given ImageView.
 */
package com.calrotra.forum.util;

import android.widget.ImageView;

import com.calrotra.forum.R;

public class BackgroundImageUtil {

    public static void loadBackground(ImageView imageView) {
        imageView.setImageResource(R.mipmap.bg_login);
    }
}
