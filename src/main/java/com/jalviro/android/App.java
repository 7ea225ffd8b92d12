package com.jalviro.android;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalviro.android.services.DBService;
import com.jalviro.android.services.DownloadService;
import com.jalviro.android.services.Services;
import com.jalviro.android.utils.SharedPref;

/**
 * Creates the collaborators that every view model uses; view models are built with new and no
 * context, so they take them from here.
 */
public class App extends Application {

    private static App instance;

    public SharedPref sharedPref;
    public Services services;
    public DBService dbService;
    public DownloadService downloadService;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because BaseViewModel fields read App.getInstance() when a
        // view model is constructed.
        instance = this;
        // Fresco has to be initialized before any layout with a SimpleDraweeView inflates, so this
        // comes before any screen can be shown.
        Fresco.initialize(this);
        sharedPref = new SharedPref(this);
        services = new Services(serverUrl(), sharedPref);
        dbService = new DBService(this);
        // Built after dbService, which it holds.
        downloadService = new DownloadService(dbService);
    }

    /**
     * Address of the app's server, ending in a slash.
     */
    protected String serverUrl() {
        return getString(R.string.server_url);
    }
}
