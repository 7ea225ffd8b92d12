/*
 * Each view model takes the shared SharedPref, Services, DBService and DownloadService from App
 * when it is constructed, so App.onCreate must have run before any view model is created. Requests
 * to the screen go out as PublishSubject emissions. A PublishSubject replays nothing, so anything
 * emitted before BaseActivity.bindViewModel subscribes is lost. init, onResume and onPause are
 * empty hooks for subclasses to override.
 */
package com.jalviro.android.ui.core;

import android.content.Context;
import android.content.Intent;

import com.jalviro.android.App;
import com.jalviro.android.model.DialogModel;
import com.jalviro.android.services.DBService;
import com.jalviro.android.services.DownloadService;
import com.jalviro.android.services.Services;
import com.jalviro.android.utils.SharedPref;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the view models. What a view model asks of its screen (open another, close, show a
 * dialog, check a subscription) goes through subjects that BaseActivity carries out.
 */
public class BaseViewModel {

    protected final SharedPref sharedPref = App.getInstance().sharedPref;
    protected final Services services = App.getInstance().services;
    protected final DBService dbService = App.getInstance().dbService;
    protected final DownloadService downloadService = App.getInstance().downloadService;
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public final PublishSubject<DialogModel> showDialog = PublishSubject.create();
    public final PublishSubject<Boolean> checkSubscription = PublishSubject.create();
    /**
     * The subject carries a function rather than an Intent because the view model holds no
     * Context; the activity applies the function to itself. This field and finishSubject are
     * package-private, so subclasses elsewhere emit through start and finish.
     */
    final PublishSubject<Function<Context, Intent>> startSubject = PublishSubject.create();
    final PublishSubject<Boolean> finishSubject = PublishSubject.create();

    public void init() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void start(Function<Context, Intent> intent) {
        startSubject.onNext(intent);
    }

    public void startWithCleanStack(Function<Context, Intent> intent) {
        // Wraps the given function so that the built intent also gets NEW_TASK and CLEAR_TASK,
        // which empties the back stack. After login, for example, Back from home does not return
        // to the login screen.
        start(context -> intent.apply(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void finish() {
        finishSubject.onNext(true);
    }

    /**
     * Resolves the string through the application, so a view model can read resources without
     * holding a screen.
     */
    public String getString(int resId) {
        return App.getInstance().getString(resId);
    }
}
