// Stand-in for ExoPlayer 2.x (a media renderer; the served 2.14/2.19 lack this API): only what the app calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders nothing. It keeps what the app asks of it, reports READY on the main looper after
 * prepare and ENDED when playToEnd stands for the media reaching its end.
 */
public class SimpleExoPlayer implements ExoPlayer {

    public final DefaultTrackSelector trackSelector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private float volume = 1;
    private boolean playWhenReady;
    private long position;

    SimpleExoPlayer(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void prepare(MediaSource source) {
        mediaSource = source;
        // Goes straight to ready, skipping the buffering state that ExoPlayer reports first.
        handler.post(() -> setState(STATE_READY));
    }

    public void playToEnd() {
        handler.post(() -> setState(STATE_ENDED));
    }

    private void setState(int state) {
        this.state = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        state = STATE_IDLE;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public int getPlaybackState() {
        return state;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Notifies no listener, unlike ExoPlayer, where a playWhenReady change reaches
        // onPlayerStateChanged.
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isCurrentWindowSeekable() {
        return mediaSource != null;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    /**
     * Changes only on seekTo, while ExoPlayer's position advances during playback.
     */
    public long getCurrentPosition() {
        return position;
    }

    /**
     * Always unknown, unlike ExoPlayer, which gives the media's duration once it is known.
     */
    public long getDuration() {
        return C.TIME_UNSET;
    }
}
