/*
 * Owns one ExoPlayer instance and the settings it is built from: the source URL, the start
 * position, an optional subtitle with its language, and whether the controls are hidden. Callers
 * set these fields and then call configure with a player view. configure discards any earlier
 * player, builds a new one, picks a progressive or HLS source from the URL, merges in subtitles
 * when present and starts playback. Player events are relayed through three subjects for end of
 * playback, errors and track changes, and while no player exists, finish and the query methods
 * fall back to doing nothing or returning zero.
 */
package com.jalviro.android.ui.mobile.modules.player;

import android.databinding.BaseObservable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.subjects.PublishSubject;

import java.io.File;

public class VideoViewModel extends BaseObservable {

    private SimpleExoPlayer player;
    /**
     * Set after the first seek to startPosition, so later moves to READY, for example after
     * buffering, do not jump back.
     */
    private boolean seeked;
    private boolean ready;
    /**
     * Held in seconds; configure multiplies it by 1000 because ExoPlayer seeks in milliseconds.
     */
    private int startPosition;
    private String language;
    private String url = "";
    private String caption;
    private boolean hideControls;
    private String castUrl = "";

    public final PublishSubject<Boolean> endedSubject = PublishSubject.create();

    public final PublishSubject<Exception> errorSubject = PublishSubject.create();

    /**
     * Emits the track groups and the current selections whenever the player reports a change in
     * tracks.
     */
    public final PublishSubject<Pair<TrackGroupArray,
            TrackSelectionArray>> availableTracks = PublishSubject.create();

    public String getCastUrl() {
        return castUrl;
    }

    public void setCastUrl(String castUrl) {
        this.castUrl = castUrl;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        // Observers are notified only when the value actually changes.
        if (this.ready != ready) {
            this.ready = ready;
            notifyChange();
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int position) {
        startPosition = position;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isHideControls() {
        return hideControls;
    }

    public void setHideControls(boolean hideControls) {
        this.hideControls = hideControls;
    }

    public void configure(SimpleExoPlayerView playerView) {
        // Releasing an earlier player first means this object holds at most one player across
        // repeated configure calls.
        if (player != null) {
            finish();
        }

        // When not ready, configure only releases the old player and leaves the view without a new
        // one.
        if (isReady()) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Adaptive track selection chooses the video quality from this bandwidth meter's
            // estimates.
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            LoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(playerView.getContext(), trackSelector, loadControl);


            // Hidden controls also mean a muted player, which is set further down.
            playerView.setUseController(!hideControls);
            playerView.requestFocus();
            playerView.setPlayer(player);


            // Remote URLs are streamed, anything else is treated as a local file path
            Uri videoUri;
            if (getUrl().startsWith("http")) {
                videoUri = Uri.parse(getUrl());
            } else {
                videoUri = Uri.fromFile(new File(getUrl()));
            }

            // The data source feeds the meter that the adaptive track selection reads.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(playerView.getContext(),
                    Util.getUserAgent(playerView.getContext(), "cloudTV"), bandwidthMeter);
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource videoSource;

            // A URL containing ".mp4" or ".mkv" is read by extractors as a progressive file.
            // Anything else, such as an .m3u8 playlist, is loaded as HLS with a minimum retry
            // count of 1 and no event handler.
            if (getUrl().contains(".mp4") || getUrl().contains(".mkv")) {
                videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            } else {
                videoSource = new HlsMediaSource(videoUri, dataSourceFactory, 1, null, null);
            }

            if (isHideControls()) {
                player.setVolume(0);
            }

            MediaSource subtitleSource = null;
            // Subtitles are added only for a non-empty caption URL, which is read as SubRip in the
            // given language. Load errors end the text track instead of failing playback.
            if (!TextUtils.isEmpty(getCaption())) {
                Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP,
                        null, Format.NO_VALUE, Format.NO_VALUE, getLanguage(), null, Format.OFFSET_SAMPLE_RELATIVE);

                Uri subtitleUri = Uri.parse(getCaption());
                subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                        .setTreatLoadErrorsAsEndOfStream(true)
                        .createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);
            }

            if (subtitleSource != null) {
                // Merging plays the video and subtitle sources side by side on one timeline.
                final MergingMediaSource mergedSource = new MergingMediaSource(videoSource, subtitleSource);
                player.prepare(mergedSource);
            } else {
                player.prepare(videoSource);
            }

            // Playback starts as soon as enough is buffered, without any user action.
            player.setPlayWhenReady(true);

            player.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    availableTracks.onNext(new Pair<>(trackGroups, trackSelections));
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case ExoPlayer.STATE_READY:
                            // Example: a startPosition of 90 on a seekable stream seeks once to
                            // 90000 ms, while 0 or a window that cannot seek skips the seek.
                            if (getStartPosition() > 0 && !seeked && player.isCurrentWindowSeekable()) {
                                player.seekTo(getStartPosition() * 1000);
                                seeked = true;
                            }
                            break;
                        case ExoPlayer.STATE_ENDED:
                            // PlayerViewModelNew reacts to this by calling its own finish.
                            endedSubject.onNext(true);
                            break;
                        case ExoPlayer.STATE_IDLE:
                            break;
                        case ExoPlayer.STATE_BUFFERING:
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Errors are only relayed here; the player is neither released nor retried.
                    errorSubject.onNext(error);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });

        }

    }


    public long getDuration() {
        // Returns zero while no player exists. Otherwise it returns the player's duration in
        // milliseconds, which ExoPlayer reports as C.TIME_UNSET while the duration is still
        // unknown.
        return player != null ? player.getDuration() : 0;
    }

    public boolean isPlayerStarted() {
        // True only once playback has moved past position zero.
        return player != null && player.getCurrentPosition() > 0;
    }

    public void finish() {
        if (player != null){
            player.release();
        }
        // Calling finish again, or before configure, only sets the field to null again.
        player = null;
    }

    public long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void showControl() {
        if (player != null) {
        }
    }
}
