/*
 * Drives the home screen through its chapter and download lists as a signed-in user would. Each
 * test starts from openHome, which signs in, stores one finished PDF download with its file,
 * builds MainActivity and runs the main looper until both lists are bound, so row lookups
 * afterwards find view holders. Results are read from the next started intent, from the latest
 * dialog or from the server's favourite set for the signed-in email.
 */
package com.jalviro.android.ui.mobile.modules.home;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalviro.android.R;
import com.jalviro.android.model.Chapter;
import com.jalviro.android.model.DialogModel;
import com.jalviro.android.ui.mobile.modules.favorites.ChapterItemViewModel;
import com.jalviro.android.ui.mobile.modules.pdf.DocumentActivity;
import com.jalviro.android.ui.mobile.modules.player.PlayerActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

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

/**
 * The tall qualifier lets all four chapter rows be laid out at once;
 * findViewHolderForAdapterPosition only finds laid-out rows, so a short screen would break row()
 * for later positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    private File download;
    private MainActivity home;
    private RecyclerView chapters;
    private RecyclerView downloads;

    @Before
    public void openHome() throws Exception {
        // Sign-in and the stored download both come before the activity is built, so the home
        // screen's requests carry the stored token and the downloads list already has its row.
        signIn("ana@example.com", "ana-secret");
        download = storeDownload(2, "Setting up", "pdf", true);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        chapters = home.findViewById(R.id.chapters);
        downloads = home.findViewById(R.id.downloads);
        // Four rows come from the server's chapters and one from the download stored above;
        // waitFor fails the test after five seconds if either count is not reached.
        waitFor(() -> chapters.getChildCount() == 4 && downloads.getChildCount() == 1);
    }

    /**
     * A position that is not laid out gives a null holder, so this throws instead of returning
     * null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The star is the second child of rightLayout and the lock icon the first, so reordering that
     * layout breaks both lookups.
     */
    private View star(int position) {
        return ((ViewGroup) row(chapters, position).findViewById(R.id.rightLayout)).getChildAt(1);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call must match exactly one
     * screen opened.
     */
    private String opened() {
        return nextStarted(home).getComponent().getClassName();
    }

    @Test
    public void chapterRowsShowTheServersChaptersAndOpenTheirScreen() {
        assertEquals("Welcome", ((TextView) ((ViewGroup) row(chapters, 0)).getChildAt(1)).getText().toString());
        assertFalse(star(0).isSelected());
        assertTrue(star(1).isSelected());
        View lock = ((ViewGroup) row(chapters, 3).findViewById(R.id.rightLayout)).getChildAt(0);
        assertEquals(View.VISIBLE, lock.getVisibility());

        row(chapters, 0).performClick();
        Intent video = nextStarted(home);
        assertEquals(PlayerActivityNew.class.getName(), video.getComponent().getClassName());
        assertEquals(1, ((Chapter) video.getSerializableExtra("program_data")).getId());
        row(chapters, 1).performClick();
        assertEquals(DocumentActivity.class.getName(), opened());

        // A locked chapter shows the subscription dialog instead of a screen; dialogAfter(null)
        // accepts any dialog, and the null check confirms nothing was started.
        row(chapters, 3).performClick();
        MaterialDialog dialog = dialogAfter(null);
        assertEquals(home.getString(R.string.subscription_required), dialog.getContentView().getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void starAddsAndRemovesTheFavouriteOnTheServer() {
        star(0).performClick();
        waitFor(() -> star(0).isSelected());
        assertTrue(app().server.favorites("ana@example.com").contains(1));

        star(0).performClick();
        waitFor(() -> !star(0).isSelected());
        assertFalse(app().server.favorites("ana@example.com").contains(1));
    }

    @Test
    public void starClickedAsksBeforeRemovingAndRemovalIsAnnounced() {
        Chapter favourite = new Chapter(2, "Setting up", "pdf", "", "", "", true, true);
        PublishSubject<ChapterItemViewModel> removed = PublishSubject.create();
        List<ChapterItemViewModel> announced = new ArrayList<>();
        removed.subscribe(announced::add);
        ChapterItemViewModel row = new ChapterItemViewModel(favourite, removed);
        List<DialogModel> asked = new ArrayList<>();
        row.showDialog.subscribe(asked::add);

        row.starClicked();
        assertEquals(home.getString(R.string.remove_favorite_alert), asked.get(0).getMessage());
        // The listener's flag reports a cancel, as JAlertDialogTest shows, so true keeps the
        // favourite; waitFor(() -> true) just idles the looper once before the asserts.
        asked.get(0).getDlgListener().onAlertFinished(true);
        waitFor(() -> true);
        assertTrue(row.favorite.get());
        assertTrue(app().server.favorites("ana@example.com").contains(2));

        // false confirms: the server drops chapter 2, the flag clears and the same view model is
        // emitted on the subject given to its constructor.
        asked.get(0).getDlgListener().onAlertFinished(false);
        waitFor(() -> !announced.isEmpty());
        assertFalse(row.favorite.get());
        assertFalse(app().server.favorites("ana@example.com").contains(2));
        assertEquals(row, announced.get(0));
    }

    @Test
    public void downloadRowOpensItsCopyAndDeletesItOnlyWhenConfirmed() {
        ((ViewGroup) row(downloads, 0)).getChildAt(0).performClick();
        Intent document = nextStarted(home);
        assertEquals(DocumentActivity.class.getName(), document.getComponent().getClassName());
        assertEquals(download.getPath(), ((Chapter) document.getSerializableExtra("program_data")).getDownloadLink());

        View delete = row(downloads, 0).findViewById(R.id.deleteImage);
        delete.performClick();
        MaterialDialog ask = dialogAfter(null);
        assertEquals(home.getString(R.string.deleteAlertText), ask.getContentView().getText().toString());
        press(ask, DialogAction.NEGATIVE);
        assertTrue(download.exists());

        // dialogAfter(ask) is needed because the cancelled dialog can still be the latest one, and
        // dialogAfter(null) would return it at once.
        delete.performClick();
        press(dialogAfter(ask), DialogAction.POSITIVE);
        // File and table row go asynchronously, so each is polled; the table ends empty because
        // only one download was stored.
        waitFor(() -> !download.exists());
        waitFor(() -> DatabaseUtils.queryNumEntries(app().dbService.getReadableDatabase(), "downloads") == 0);
    }
}
