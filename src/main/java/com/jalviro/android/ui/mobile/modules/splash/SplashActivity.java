/*
 * Supplies its own SplashViewModel by overriding setBaseViewModel. BaseActivity.onCreate calls
 * that override before bindViewModel, so the splash view model's requests are subscribed before
 * init runs. The progress bar mirrors the view model's progress value through a property-changed
 * callback.
 */
package com.jalviro.android.ui.mobile.modules.splash;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.jalviro.android.R;
import com.jalviro.android.ui.core.BaseActivity;

/**
 * The launcher screen: a progress bar while SplashViewModel signs in again or waits to open the
 * login screen.
 */
public class SplashActivity extends BaseActivity<ViewDataBinding> {

    /**
     * The field initializer runs at construction, so the view model already exists when onCreate
     * calls setBaseViewModel.
     */
    private final SplashViewModel viewModel = new SplashViewModel();

    public SplashActivity() {
        super(R.layout.splash_activity);
    }

    @Override
    public void setBaseViewModel() {
        mBaseViewModel = viewModel;
    }

    @Override
    protected void onBindContentView(ViewDataBinding binding) {
        View progressBar = findViewById(R.id.progress);
        Observable.OnPropertyChangedCallback showProgress = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                progressBar.setVisibility(viewModel.progress.get() ? View.VISIBLE : View.GONE);
            }
        };
        // The callback is applied once by hand so that the bar matches the current value before
        // any change arrives; the callback ignores the property id 0.
        showProgress.onPropertyChanged(viewModel.progress, 0);
        viewModel.progress.addOnPropertyChangedCallback(showProgress);
        // init is called last, after the subjects are subscribed and the callback attached, so no
        // request or progress change it makes is missed.
        viewModel.init();
    }
}
