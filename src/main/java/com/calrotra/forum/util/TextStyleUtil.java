package com.calrotra.forum.util;

import android.widget.TextView;

public class TextStyleUtil {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Underlines the two agreement links after the "read and agree" text.
         */
        public void styleAgreementTexts(TextView read, TextView privacy, TextView service) {
            // Only the two link views are underlined; read keeps its paint as it is.
            privacy.getPaint().setUnderlineText(true);
            service.getPaint().setUnderlineText(true);
        }
    }
}
