/*
 * Checks the app's dialog helpers: the flag JAlertDialog reports to its listener for each button,
 * which buttons each type shows, and that JProgressDialog keeps one progress dialog at a time.
 */
package com.jalviro.android.utils.dialog;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalviro.android.Host.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JAlertDialogTest {

    /**
     * A plain Activity is enough as host; each listener result is appended to reported in press
     * order.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Boolean> reported = new ArrayList<>();

    private MaterialDialog show(int type) {
        return JAlertDialog.show(activity, "", "message", "", "Cancel", "Later", type, reported::add);
    }

    @Test
    public void eachTypeReportsCanceledAsDocumented() {
        // The five results line up with these presses: only NEGATIVE on POSITIVE_NEG and POSITIVE
        // on NEUTRAL report true.
        press(show(JAlertDialog.POSITIVE), DialogAction.POSITIVE);
        press(show(JAlertDialog.POSITIVE_NEG), DialogAction.POSITIVE);
        press(show(JAlertDialog.POSITIVE_NEG), DialogAction.NEGATIVE);
        press(show(JAlertDialog.NEUTRAL), DialogAction.POSITIVE);
        press(show(JAlertDialog.NEUTRAL), DialogAction.NEUTRAL);

        assertEquals(Arrays.asList(false, false, true, true, false), reported);
    }

    @Test
    public void buttonsFollowTheTypeWithOkAsFallbackAndNoEmptyTitle() {
        MaterialDialog positive = show(JAlertDialog.POSITIVE);
        // An empty positive label falls back to OK, and an empty title hides the title's whole
        // frame, the view's parent.
        assertEquals("OK", positive.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(View.GONE, ((View) positive.getTitleView().getParent()).getVisibility());
        assertFalse(positive.getActionButton(DialogAction.NEGATIVE).getVisibility() == View.VISIBLE);
        assertFalse(show(JAlertDialog.POSITIVE_NEG).getActionButton(DialogAction.NEUTRAL).getVisibility() == View.VISIBLE);
        assertFalse(show(JAlertDialog.NEUTRAL).getActionButton(DialogAction.NEGATIVE).getVisibility() == View.VISIBLE);
    }

    @Test
    public void progressDialogIsSharedAndHides() {
        MaterialDialog first = JProgressDialog.showProgressDialog(activity, "one");
        MaterialDialog second = JProgressDialog.showProgressDialog(activity, "two");
        // A second call dismisses the first dialog and returns a new one; hideProgressDialog takes
        // no argument and hides whichever is current.
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        JProgressDialog.hideProgressDialog();
        assertFalse(second.isShowing());
    }
}
