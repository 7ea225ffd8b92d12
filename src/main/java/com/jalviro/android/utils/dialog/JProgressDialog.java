/*
 * Keeps at most one blocking, indeterminate progress dialog in a static field, so showing a new
 * one first closes any that is still displayed.
 */
package com.jalviro.android.utils.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jalviro.android.R;

/**
 * Displays a progress dialog while any long operation is required.
 * Client should call `hideProgressDialog` to hide displayed dialog.
 */
public class JProgressDialog {

    private static MaterialDialog dialog;

    public static MaterialDialog showProgressDialog(Context context, String message) {
        // Hiding first means only the newest dialog stays referenced, and an earlier dialog that
        // is no longer showing is simply replaced.
        hideProgressDialog();
        // cancelable(false) keeps the user from dismissing it, so it stays until code closes it,
        // for example through hideProgressDialog.
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.progress_bar_color)
                .titleColorRes(R.color.black)
                .contentColorRes(R.color.black)
                .content(message)
                .cancelable(false)
                .progress(true, 0)
                .show();
        return dialog;
    }

    public static void hideProgressDialog() {
        // The field is cleared only when the dialog was still showing. Otherwise the old reference
        // stays until the next show replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }
}
