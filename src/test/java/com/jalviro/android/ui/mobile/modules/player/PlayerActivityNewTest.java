/*
 * Tests the player screen and its VideoViewModel against the ExoPlayer classes on the test
 * classpath, whose public fields such as uri, listener and sources show what the app built. play()
 * opens the screen as a chapter row does and waits for STATE_READY; the tests then check which
 * media source was chosen, a local file for a finished download or the server's HLS stream
 * otherwise, plus casting, closing, the bars and the options VideoViewModel passes on.
 */
package com.jalviro.android.ui.mobile.modules.player;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.jalviro.android.R;
import com.jalviro.android.model.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.jalviro.android.Host.app;
import static com.jalviro.android.Host.signIn;
import static com.jalviro.android.Host.storeDownload;
import static com.jalviro.android.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityNewTest {

    /**
     * Chapter 1 is stored as a download in several tests; chapter 3 never is, so it always streams
     * from the server.
     */
    private static final Chapter WELCOME = new Chapter(1, "Welcome", "video", "http://127.0.0.1/images/welcome.png", "", "", true, false);
    private static final Chapter LIVE = new Chapter(3, "Live session", "video", "", "", "", true, false);

    private PlayerActivityNew screen;
    private SimpleExoPlayerView playerView;

    /** Opens the player as a chapter row does and waits for playback to be prepared. */
    private SimpleExoPlayer play(Chapter chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityNew.class)
                .putExtra("program_data", chapter);
        screen = Robolectric.buildActivity(PlayerActivityNew.class, intent).setup().get();
        playerView = screen.findViewById(R.id.player_view);
        // Both checks are needed: the view has no player until the screen sets one, and the media
        // source is read only once playback is prepared.
        waitFor(() -> playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY);
        return playerView.getPlayer();
    }

    @Test
    public void aDownloadedChapterPlaysItsLocalFile() throws Exception {
        // The row is stored before the screen opens so the screen finds the local copy; playing a
        // file needs no sign-in.
        File copy = storeDownload(1, "Welcome", "video", true);

        SimpleExoPlayer player = play(WELCOME);

        assertEquals(Uri.fromFile(copy), ((ExtractorMediaSource) player.getMediaSource()).uri);
        assertTrue(player.getPlayWhenReady());
        assertTrue(playerView.getUseController());
    }

    @Test
    public void aChapterNotDownloadedPlaysTheServersStreamAndCastsItAsHls() {
        signIn("ana@example.com", "ana-secret");

        SimpleExoPlayer player = play(LIVE);

        HlsMediaSource stream = (HlsMediaSource) player.getMediaSource();
        assertEquals(Uri.parse(app().server.url() + "media/live/index.m3u8"), stream.uri);
        // The stream's transfers feed the meter that picks its quality.
        assertSame(((AdaptiveTrackSelection.Factory) player.trackSelector.adaptiveTrackSelectionFactory).bandwidthMeter,
                stream.dataSourceFactory.listener);
        // The cast MediaInfo is filled in asynchronously, so the test waits for a content id
        // before reading its type.
        waitFor(() -> !screen.getMediaInfo().getContentId().isEmpty());
        assertEquals("application/x-mpegURL", screen.getMediaInfo().getContentType());
    }

    @Test
    public void aCastSessionThatStartsLoadsTheChapter() {
        signIn("ana@example.com", "ana-secret");
        play(WELCOME);
        // Waiting for the screen's MediaInfo before clicking the cast item ensures the session
        // loads a filled-in chapter.
        waitFor(() -> !screen.getMediaInfo().getContentId().isEmpty());

        shadowOf(screen).clickMenuItem(R.id.cast);

        MediaInfo cast = CastContext.getSharedInstance(screen).getSessionManager()
                .getCurrentCastSession().getRemoteMediaClient().getMediaInfo();
        assertEquals(app().server.url() + "media/welcome.mp4", cast.getContentId());
        assertEquals("video/mp4", cast.getContentType());
        assertEquals("Welcome", cast.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(Uri.parse(WELCOME.getPreviewImage()), cast.getMetadata().getImages().get(0).getUrl());
    }

    @Test
    public void theEndOfPlaybackClosesTheScreen() throws Exception {
        storeDownload(1, "Welcome", "video", true);
        SimpleExoPlayer player = play(WELCOME);

        // The end of playback reaches the screen through the main looper, so isFinishing is polled
        // rather than asserted at once.
        player.playToEnd();

        waitFor(screen::isFinishing);
    }

    @Test
    public void backClosesTheScreenAndReleasesThePlayer() throws Exception {
        storeDownload(1, "Welcome", "video", true);
        SimpleExoPlayer player = play(WELCOME);

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Clicking every ImageButton in the toolbar reaches the navigation button without
        // depending on its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }

        // Release shows on the very player object the test kept: no media source and STATE_IDLE.
        assertTrue(screen.isFinishing());
        assertNull(player.getMediaSource());
        assertEquals(ExoPlayer.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void theBarsFollowTheControls() throws Exception {
        storeDownload(1, "Welcome", "video", true);
        play(WELCOME);

        // The fullscreen bit is masked because other system UI flags may be set at the same time.
        playerView.hideController();
        assertFalse(screen.getSupportActionBar().isShowing());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        playerView.showController();
        assertTrue(screen.getSupportActionBar().isShowing());
        assertEquals(0, screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void captionStartPositionAndHiddenControlsReachThePlayer() {
        // VideoViewModel is driven with no screen: configure builds a player on this view from the
        // values set below.
        SimpleExoPlayerView view = new SimpleExoPlayerView(RuntimeEnvironment.getApplication(), null);
        VideoViewModel video = new VideoViewModel();
        video.setReady(true);
        video.setUrl("http://127.0.0.1/media/welcome.mp4");
        video.setCaption("http://127.0.0.1/media/welcome.srt");
        video.setLanguage("en");
        video.setStartPosition(90);
        video.setHideControls(true);

        video.configure(view);
        waitFor(() -> view.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY);

        SimpleExoPlayer player = view.getPlayer();
        MergingMediaSource merged = (MergingMediaSource) player.getMediaSource();
        assertEquals(Uri.parse("http://127.0.0.1/media/welcome.mp4"), ((ExtractorMediaSource) merged.sources[0]).uri);
        SingleSampleMediaSource caption = (SingleSampleMediaSource) merged.sources[1];
        assertEquals(Uri.parse("http://127.0.0.1/media/welcome.srt"), caption.uri);
        assertEquals("application/x-subrip", caption.format.sampleMimeType);
        assertEquals("en", caption.format.language);
        // The start position is given in seconds and read back in milliseconds: 90 becomes 90000.
        assertEquals(90000, player.getCurrentPosition());
        // Hidden controls both mute the player and turn the controller off.
        assertEquals(0, player.getVolume(), 0);
        assertFalse(view.getUseController());
    }
}
