/*
 * Builds light-themed MaterialDialog alerts with black text and a positive button, and adds a
 * negative or a neutral button depending on a type code. The pressed button is reported to an
 * optional IAlertDlgListener as a canceled flag. The showOkDialog overloads and the DialogModel
 * variant all call the main show method, passing empty strings for labels and titles they do not
 * set.
 */
package com.jalviro.android.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jalviro.android.R;
import com.jalviro.android.model.DialogModel;

/**
 * Displays a dialog with predefined view and buttons.
 * Button appearance (font, color) and layout must be changed only inside this class.
 */

public class JAlertDialog {

    /**
     * Type codes compared in show: POSITIVE gives only the OK button, POSITIVE_NEG adds a negative
     * button and NEUTRAL adds a neutral one. Any other value also gives only OK.
     */
    public static int POSITIVE = 0;
    public static int POSITIVE_NEG = 1;
    public static int NEUTRAL = 2;

    public static MaterialDialog show(Context context, String title, String content, String okBtnName, String cancelBtnName, String neutralBtnName, int type, final IAlertDlgListener listener) {
        // A null or empty OK label falls back to "OK", and the showOkDialog overloads rely on this
        // by passing an empty string.
        if (TextUtils.isEmpty(okBtnName))
            okBtnName = "OK";
        MaterialDialog.Builder builder =
                new MaterialDialog.Builder(context)
                        .theme(Theme.LIGHT)
                        .titleColorRes(R.color.black)
                        .content(content)
                        .contentColorRes(R.color.black)
                        .positiveText(okBtnName)
                        .positiveColorRes(R.color.black)
                        .onPositive((dialog, dialogAction) -> {
                            if (listener != null) {
                                // In a NEUTRAL dialog the positive button counts as canceled, so
                                // OK reports true and the neutral button reports false. In every
                                // other type, OK reports false.
                                listener.onAlertFinished(type == NEUTRAL);
                            }
                        });

        // The title is set only when non-empty, so the overloads that pass an empty title show the
        // content alone.
        if (!TextUtils.isEmpty(title))
            builder.title(title);


        // Cancel and neutral labels are used as given, with no fallback like the one for the OK
        // label.
        if (type == POSITIVE_NEG) {
            builder
                    .negativeText(cancelBtnName)
                    .negativeColorRes(R.color.black)
                    .onNegative((dialog, dialogAction) -> {
                        if (listener != null) {
                            // The negative button reports canceled as true.
                            listener.onAlertFinished(true);
                        }
                    });
        }
        if (type == NEUTRAL) {
            builder
                    .neutralText(neutralBtnName)
                    .neutralColorRes(R.color.blue)
                    .onNeutral((dialog, dialogAction) -> {
                        if (listener != null) {
                            listener.onAlertFinished(false);
                        }
                    });
        }

        return builder.show();
    }

    public static MaterialDialog showOkDialog(Context context, String title, String content, final IAlertDlgListener listener) {
        return show(context, title, content, "", "", "", POSITIVE, listener);
    }

    public static MaterialDialog showOkDialog(Context context, String title, String content) {
        return showOkDialog(context, title, content, null);
    }

    public static MaterialDialog showOkDialog(Context context, String content) {
        return showOkDialog(context, "", content, null);
    }

    public static MaterialDialog showOkDialog(Context context, String content, final IAlertDlgListener listener) {
        return showOkDialog(context, "", content, listener);
    }

    /**
     * Unpacks every field of the model into the main show method, and the created dialog is not
     * returned to the caller.
     */
    public static void show(Activity context, DialogModel dialogModel) {
        show(context,
                dialogModel.getTitle(),
                dialogModel.getMessage(),
                dialogModel.getOkBtn(),
                dialogModel.getCancelBtn(),
                dialogModel.getNeutralBtn(),
                dialogModel.getType(),
                dialogModel.getDlgListener());
    }

}
