/*
 * Decides where the app goes at startup. When a token, email and password are all stored, it signs
 * in with the stored email and password, then loads the category list before opening the main
 * screen. Otherwise it waits four seconds and opens the login screen. A failed sign-in also leads
 * to the login screen, while a failed category load asks the user whether to retry. Unfinished
 * downloads are cleared in init whichever path is taken.
 */
package com.jalviro.android.ui.mobile.modules.splash;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.jalviro.android.R;
import com.jalviro.android.model.Category;
import com.jalviro.android.model.DialogModel;
import com.jalviro.android.model.User;
import com.jalviro.android.ui.core.BaseViewModel;
import com.jalviro.android.ui.mobile.modules.home.MainActivity;
import com.jalviro.android.ui.mobile.modules.login.LoginSignUpActivity;
import com.jalviro.android.utils.dialog.IAlertDlgListener;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Displays app splash screen
 */

public class SplashViewModel extends BaseViewModel {

    /**
     * Starts as true, and nothing in this class changes it.
     */
    public final ObservableBoolean progress = new ObservableBoolean(true);

    @Override
    public void init() {
        // The token is only checked for presence, since sign-in itself uses the stored email and
        // password, so all three must be non-empty for the automatic path. Download cleanup at the
        // end of init runs right after either branch subscribes, without waiting for sign-in or
        // the timer.
        String token = sharedPref.getString("token");

        // if user was already logged in, then try to authenticate user automatically
        if (!TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(sharedPref.getString("email"))
                && !TextUtils.isEmpty(sharedPref.getString("password"))) {
            signIn();
        } else {
            // authentication skipped, start login activity
            mCompositeDisposable.add(
                    Observable.timer(4, TimeUnit.SECONDS)
                            .subscribe(time -> {
                        // The four-second delay keeps the splash visible before the login screen
                        // opens. Like the other calls, the timer subscription is added to
                        // mCompositeDisposable.
                        start(context -> new Intent(context, LoginSignUpActivity.class));
                        finish();
                    })
            );
        }
        // clear old download which haven't been finished yet
        downloadService.clearUnFinishedDownloads();
    }

    /**
     * Tries to authenticate user using email and password stored in preferences
     */
    private void signIn() {
        // Credentials are read again from preferences rather than passed in, and init has already
        // checked that they are non-empty.
        mCompositeDisposable.add(
                services.login(sharedPref.getString("email"), sharedPref.getString("password"))
                        .subscribeWith(new DisposableObserver<User>() {
                            @Override
                            public void onNext(User user) {
                                // Each user emitted by login triggers a category load, and the
                                // user value itself is not read here.
                                loadFeed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // authentication error, so show onboarding (login screen)
                                start(context -> new Intent(context, LoginSignUpActivity.class));
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Loads categories before the main screen is opened. On failure it can call itself again
     * through the dialog, so each retry adds a new subscription to mCompositeDisposable.
     */
    private void loadFeed() {
        mCompositeDisposable.add(
                services.listCategories()
                        .subscribeWith(new DisposableSingleObserver<List<Category>>() {
                            @Override
                            public void onSuccess(List<Category> categories) {
                                // The main screen is opened with startWithCleanStack, whereas the
                                // login paths use start followed by finish.
                                startWithCleanStack(context -> new Intent(context, MainActivity.class));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The dialog is pushed through showDialog rather than built here.
                                // When JAlertDialog renders a model whose type is not NEUTRAL,
                                // pressing OK reports canceled as false and leads to a retry.
                                showDialog.onNext(new DialogModel()
                                        .setTitle(getString(R.string.error_occurred))
                                        .setMessage(getString(R.string.want_continue))
                                        .setOkButton(getString(R.string.OK))
                                        .setCancelBtn(getString(R.string.CANCEL))
                                        .setDlgListener(new IAlertDlgListener() {
                                            @Override
                                            public void onAlertFinished(boolean canceled) {
                                                // Not canceled retries the category load, so the
                                                // loop repeats until the load succeeds or the user
                                                // cancels. Canceling calls finish without opening
                                                // any screen.
                                                if (!canceled) {
                                                    loadFeed();
                                                } else {
                                                    finish();
                                                }
                                            }
                                        })
                                );
                            }
                        })
        );
    }
}
