// Stand-in for Google Cast (needs Google Play services and a cast device): only what the app calls.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

/** Keeps what it was asked to play; there is no device to play it on. */
public class RemoteMediaClient {

    private MediaInfo mediaInfo;

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
