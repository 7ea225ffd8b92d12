// Stand-in for Google Cast (needs Google Play services and a cast device): only what the app calls.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/** startSession stands for the user choosing the one device in the route chooser. */
public class SessionManager {

    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.remove(listener);
    }

    public void startSession() {
        currentSession = new CastSession();
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(currentSession, "session-" + System.identityHashCode(currentSession));
        }
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }
}
