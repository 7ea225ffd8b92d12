// Stand-in for ExoPlayer 2.x (a media renderer; the served 2.14/2.19 lack this API): only what the app calls.
package com.google.android.exoplayer2.source;

/** Plays its sources together as one. */
public final class MergingMediaSource implements MediaSource {

    public final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }
}
