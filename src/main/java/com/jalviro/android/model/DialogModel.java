/*
 * A fluent builder that a view model fills and then emits through showDialog; each setter returns
 * this so that calls chain. type starts as JAlertDialog.POSITIVE, and only setCancelBtn switches
 * it to POSITIVE_NEG, so the buttons shown follow from whether a cancel label was given.
 */
package com.jalviro.android.model;

import com.jalviro.android.utils.dialog.IAlertDlgListener;
import com.jalviro.android.utils.dialog.JAlertDialog;

/**
 * What a view model asks its screen to show through JAlertDialog. A dialog with a cancel button
 * is a POSITIVE_NEG one; otherwise it has only the OK button.
 */
public class DialogModel {

    private String title;
    private String message;
    private String okBtn;
    private String cancelBtn;
    private String neutralBtn;
    /**
     * This keeps its default unless setCancelBtn is called, so a model built with only title,
     * message and OK stays POSITIVE.
     */
    private int type = JAlertDialog.POSITIVE;
    private IAlertDlgListener dlgListener;

    public DialogModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogModel setOkButton(String okBtn) {
        this.okBtn = okBtn;
        return this;
    }

    /**
     * Any call flips the type, even one with a null label, and a later call leaves it
     * POSITIVE_NEG.
     */
    public DialogModel setCancelBtn(String cancelBtn) {
        this.cancelBtn = cancelBtn;
        type = JAlertDialog.POSITIVE_NEG;
        return this;
    }

    public DialogModel setDlgListener(IAlertDlgListener dlgListener) {
        this.dlgListener = dlgListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOkBtn() {
        return okBtn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }

    public String getNeutralBtn() {
        return neutralBtn;
    }

    public int getType() {
        return type;
    }

    public IAlertDlgListener getDlgListener() {
        return dlgListener;
    }
}
