package com.jalviro.android.ui.core;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalviro.android.R;
import com.jalviro.android.utils.dialog.JAlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the screens: binds the layout, takes the screen's view model from setBaseViewModel and
 * carries out what it asks on the main thread. It never calls the view model's init.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Holds the subscriptions to this screen's view model and to its rows' view models, until
     * onDestroy.
     */
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected BaseViewModel mBaseViewModel;
    private final int mLayoutId;

    public BaseActivity(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * Sets mBaseViewModel to the screen's view model; a screen without one of its own gets a
     * plain BaseViewModel.
     */
    public void setBaseViewModel() {
        mBaseViewModel = new BaseViewModel();
    }

    /**
     * Gets the layout's binding, null for a layout that has no binding class.
     */
    protected void onBindContentView(B binding) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The view model is set and its subjects are subscribed before
        // onBindContentView, where a subclass may call init. PublishSubject does not replay, so
        // anything emitted before subscription would be lost.
        B binding = DataBindingUtil.setContentView(this, mLayoutId);
        setBaseViewModel();
        bindViewModel(mBaseViewModel);
        onBindContentView(binding);
    }

    /**
     * Carries out what the view model asks, for the screen's own view model and its rows alike.
     */
    protected void bindViewModel(BaseViewModel viewModel) {
        mCompositeDisposable.addAll(
                viewModel.startSubject.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(intent -> startActivity(intent.apply(this))),
                viewModel.finishSubject.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(finished -> finish()),
                viewModel.showDialog.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> JAlertDialog.show(this, model)),
                viewModel.checkSubscription.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(check -> JAlertDialog.showOkDialog(this, getString(R.string.subscription_required))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super, so the view model resumes once the screen has resumed.
        mBaseViewModel.onResume();
    }

    @Override
    protected void onPause() {
        // Forwarded before super, mirroring onResume.
        mBaseViewModel.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes these subscriptions, so late emissions can no longer open screens or
        // dialogs on a destroyed activity.
        mCompositeDisposable.clear();
        mBaseViewModel.mCompositeDisposable.clear();
        super.onDestroy();
    }
}
