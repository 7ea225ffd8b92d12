package com.jalviro.android.utils.dialog;

/**
 * Told which button closed a JAlertDialog.
 */
public interface IAlertDlgListener {

    /**
     * canceled tells the two closing buttons apart.
     */
    void onAlertFinished(boolean canceled);
}
