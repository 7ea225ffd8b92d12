// Stand-in for ExoPlayer 2.x (a media renderer; the served 2.14/2.19 lack this API): only what the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** A progressive file such as mp4 or mkv. */
public final class ExtractorMediaSource implements MediaSource {

    public final Uri uri;

    /**
     * Only the uri is kept; ExoPlayer loads through the other arguments.
     */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
