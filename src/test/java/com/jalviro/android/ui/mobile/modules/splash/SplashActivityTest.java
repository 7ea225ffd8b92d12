/*
 * Covers the splash screen's start-up choices: login after a delay with nothing stored, a fresh
 * sign-in and home with stored credentials, login again when the stored password is refused, a
 * retry-or-quit dialog when /categories fails, and removal of unfinished downloads on start. The
 * delay test swaps RxJava's computation scheduler for a TestScheduler, so the After method resets
 * the plugins to keep later tests on real schedulers.
 */
package com.jalviro.android.ui.mobile.modules.splash;

import android.content.Intent;
import android.database.DatabaseUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalviro.android.R;
import com.jalviro.android.ui.mobile.modules.home.MainActivity;
import com.jalviro.android.ui.mobile.modules.login.LoginSignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.jalviro.android.Host.app;
import static com.jalviro.android.Host.dialogAfter;
import static com.jalviro.android.Host.nextStarted;
import static com.jalviro.android.Host.press;
import static com.jalviro.android.Host.signIn;
import static com.jalviro.android.Host.storeDownload;
import static com.jalviro.android.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void withNothingStoredOpensLoginAfterTheDelayAndCloses() {
        // The clock moves only when advanced: at 3900 ms nothing has started and at 4000 ms login
        // opens, pinning the delay between those bounds.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        clock.advanceTimeBy(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        Intent next = nextStarted(splash);
        assertEquals(LoginSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedCredentialsSignInAgainAndOpenHomeOnACleanStack() {
        signIn("ana@example.com", "ana-secret");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Both flags are required so home replaces every earlier screen; masking ignores any other
        // flags on the intent.
        int cleanStack = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleanStack, next.getFlags() & cleanStack);
    }

    @Test
    public void refusedStoredPasswordOpensLogin() {
        signIn("ana@example.com", "ana-secret");
        // Changing only the stored password makes the server refuse the automatic sign-in.
        app().sharedPref.putString("password", "changed-since");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LoginSignUpActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedCategoriesAskToRetryWithOkOrQuitWithCancel() {
        signIn("ana@example.com", "ana-secret");
        // The path stays listed, so the retry after OK fails again and a second dialog appears.
        app().server.unavailable.add("/categories");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        MaterialDialog first = dialogAfter(null);
        assertEquals(splash.getString(R.string.error_occurred), first.getTitleView().getText().toString());
        assertEquals(splash.getString(R.string.want_continue), first.getContentView().getText().toString());
        press(first, DialogAction.POSITIVE);
        MaterialDialog retried = dialogAfter(first);
        press(retried, DialogAction.NEGATIVE);

        waitFor(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startClearsUnfinishedDownloadsAndKeepsFinishedOnes() throws Exception {
        File finished = storeDownload(1, "Welcome", "video", true);
        File partial = storeDownload(3, "Live session", "video", false);

        // Cleanup happens during setup, so the checks follow with no waiting: the unfinished file
        // and its row are gone, leaving one row.
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(finished.exists());
        assertFalse(partial.exists());
        assertEquals(1, DatabaseUtils.queryNumEntries(app().dbService.getReadableDatabase(), "downloads"));
    }
}
