// Stand-in for ExoPlayer 2.x (a media renderer; the served 2.14/2.19 lack this API): only what the app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    /** The meter that this factory's transfers feed. */
    public final BandwidthMeter listener;

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener) {
        this.listener = listener;
    }
}
