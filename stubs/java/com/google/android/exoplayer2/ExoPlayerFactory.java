// Stand-in for ExoPlayer 2.x (a media renderer; the served 2.14/2.19 lack this API): only what the app calls.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
                                                    LoadControl loadControl) {
        // The context and loadControl are ignored here, unlike ExoPlayer, which builds the player
        // with them.
        return new SimpleExoPlayer(trackSelector);
    }
}
