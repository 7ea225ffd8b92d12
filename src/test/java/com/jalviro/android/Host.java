package com.jalviro.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the phone would: run the main looper while the app's requests finish,
 * open the screens the app starts and press dialog buttons.
 */
public final class Host {

    /**
     * Casts, so this throws ClassCastException unless the running application is TestApp.
     */
    public static TestApp app() {
        return (TestApp) App.getInstance();
    }

    /** Signs in through the app's services, which store the token and the credentials. */
    public static void signIn(String email, String password) {
        // The result is not awaited here. Storing the password is the signal that login finished,
        // so a refused login fails through waitFor after five seconds.
        app().services.login(email, password).subscribe();
        waitFor(() -> app().sharedPref.getString("password").equals(password));
    }

    /** Stores a download of the chapter as the download service leaves it, with its file. */
    public static File storeDownload(int id, String title, String type, boolean finished) throws IOException {
        // The name is the id plus an extension, e.g. id 2 with type "pdf" gives "2.pdf"; any type
        // but "video" gets ".pdf".
        File file = new File(app().getFilesDir(), id + (type.equals("video") ? ".mp4" : ".pdf"));
        // An existing file is left as it is; a new one is empty.
        file.createNewFile();
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("title", title);
        row.put("type", type);
        row.put("path", file.getPath());
        // The flag is stored as 1 or 0.
        row.put("finished", finished ? 1 : 0);
        app().dbService.getWritableDatabase().insert("downloads", null, row);
        return file;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition already true passes
        // even when the deadline has gone by.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idle first, so work posted to the main thread has run before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The sleep lets background requests progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another screen and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one found is kept in the
        // array.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen that the intent names, as the phone does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, or getComponent() gives null and this throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for a dialog other than the given one and returns it. */
    public static MaterialDialog dialogAfter(Dialog previous) {
        // Compared by reference. A null previous accepts any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void press(MaterialDialog dialog, DialogAction button) {
        dialog.getActionButton(button).performClick();
        // Idle so that work the click posts has run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
