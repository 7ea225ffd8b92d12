// Stand-in for Google Cast (needs Google Play services and a cast device): only what the app calls.
package com.google.android.gms.cast.framework;

import android.content.Context;

/** One per application. */
public class CastContext {

    private static CastContext instance;
    private final Context application;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context application) {
        this.application = application;
    }

    public static CastContext getSharedInstance(Context context) {
        // A different application context replaces the instance and its sessions, unlike in Cast.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new CastContext(context.getApplicationContext());
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
