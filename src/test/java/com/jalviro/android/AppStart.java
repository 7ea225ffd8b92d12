/*
 * Drives the app through Robolectric. It builds SplashActivity, then repeatedly waits for the
 * current screen to start another and opens that screen with Host.open, stopping when a screen
 * starts nothing within the wait. It then walks that last screen's view tree and prints its class
 * name followed by each visible text, which shows where startup ends.
 */
package com.jalviro.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalviro.android.ui.mobile.modules.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone does (README): the launcher screen, then each screen it opens,
 * and prints the screen it reaches. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        while ((next = nextAfterSplashDelay(screen)) != null) {
            screen = Host.open(next);
        }
        StringBuilder texts = new StringBuilder();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
    }

    private static Intent nextAfterSplashDelay(Activity screen) throws InterruptedException {
        // Each screen gets up to 6000 ms, polled every 100 ms; a screen that starts nothing in
        // that time ends the loop with null.
        long end = System.currentTimeMillis() + 6000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // Idling the main looper runs posted work, such as delayed navigation and results
            // delivered on the main thread, without which no next activity would be recorded.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    private static void visibleTexts(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view contributes its hint instead, so an empty input field still shows
            // up in the output.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append("\n  ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
