// Stand-in for Google Cast (needs Google Play services and a cast device): only what the app calls.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {

    void onSessionStarted(T session, String sessionId);
}
