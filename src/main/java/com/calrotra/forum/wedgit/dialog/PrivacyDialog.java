/*
 * Wraps an AlertDialog that asks for acceptance of the agreements, built on the context given at
 * construction.
 */
package com.calrotra.forum.wedgit.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calrotra.forum.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the user to accept the service agreement and the privacy policy.
 */
public class PrivacyDialog {
    private final Context context;

    public PrivacyDialog(Context context) {
        this.context = context;
    }

    public void showAgreement(Function0<Unit> onAgree) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.privacy_dialog_message)
                .setPositiveButton(R.string.agree, (dialog, which) -> onAgree.invoke())
                .setNegativeButton(R.string.disagree, null)
                .show();
    }
}
