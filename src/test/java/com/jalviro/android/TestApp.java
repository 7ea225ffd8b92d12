package com.jalviro.android;

import com.facebook.soloader.SoLoader;
import com.jalviro.android.stub.StubServer;

/**
 * The app as the host runs it: SoLoader in test mode for Fresco, and the stand-in server of
 * stubs/ on a free port of this machine as the app's server.
 */
public class TestApp extends App {

    public StubServer server;

    @Override
    public void onCreate() {
        // Test mode and the server are both set up before super.onCreate, so the app's start-up
        // finds them in place.
        SoLoader.setInTestMode();
        try {
            server = new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    protected String serverUrl() {
        return server.url();
    }

    @Override
    public void onTerminate() {
        server.stop();
        super.onTerminate();
    }
}
