/*
 * Lets a screen send its media to a Cast receiver. onCreate fetches the shared Cast session
 * manager. onResume registers the screen as its listener and onPause unregisters it, so only a
 * screen in the foreground reacts to session events. When a session starts, onSessionStarted loads
 * the subclass's getMediaInfo() on the remote player. The toolbar's cast item calls startSession
 * on the same manager.
 */
package com.jalviro.android.cast;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.jalviro.android.R;
import com.jalviro.android.databinding.ExoPlayerActivityBinding;
import com.jalviro.android.ui.core.BaseActivity;

/**
 * A screen that can cast: a cast session that starts while it is open plays getMediaInfo() on
 * the device. The toolbar's cast action starts a session.
 */
public abstract class CastActivity extends BaseActivity<ExoPlayerActivityBinding>
        implements SessionManagerListener<CastSession> {

    private SessionManager mSessionManager;

    public CastActivity(int layoutId) {
        super(layoutId);
    }

    public abstract MediaInfo getMediaInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onResume, which uses mSessionManager to register the listener.
        mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSessionManager.addSessionManagerListener(this, CastSession.class);
    }

    @Override
    protected void onPause() {
        // The listener is removed before super.onPause, so no session callback reaches a screen
        // that has left the foreground.
        mSessionManager.removeSessionManagerListener(this, CastSession.class);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cast, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cast) {
            mSessionManager.startSession();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        // Autoplay is true and the start position is 0 ms, so the receiver plays the media from
        // the beginning as soon as it has loaded it.
        session.getRemoteMediaClient().load(getMediaInfo(), true, 0);
    }
}
