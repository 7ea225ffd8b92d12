/*
 * The sign-in button reads the two fields and rejects empty input with an OK dialog. Otherwise it
 * shows a progress dialog while Services.login runs. Both outcomes hide the progress dialog first.
 * On success the screen's plain BaseViewModel asks for MainActivity on a cleared stack, and
 * BaseActivity's subscription turns that request into startActivity. On failure the error's
 * message is shown.
 */
package com.jalviro.android.ui.mobile.modules.login;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.widget.EditText;

import com.jalviro.android.App;
import com.jalviro.android.R;
import com.jalviro.android.ui.core.BaseActivity;
import com.jalviro.android.ui.mobile.modules.home.MainActivity;
import com.jalviro.android.utils.dialog.JAlertDialog;
import com.jalviro.android.utils.dialog.JProgressDialog;

/**
 * Sign-in with email and password; success opens the home screen on a clean stack.
 */
public class LoginSignUpActivity extends BaseActivity<ViewDataBinding> {

    public LoginSignUpActivity() {
        super(R.layout.login_activity);
    }

    @Override
    protected void onBindContentView(ViewDataBinding binding) {
        findViewById(R.id.sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The email is trimmed but the password is not, so spaces inside or around a password
        // count.
        String email = ((EditText) findViewById(R.id.email)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.password)).getText().toString();
        // This check runs before any request, so a blank field never reaches the server.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            JAlertDialog.showOkDialog(this, getString(R.string.fill_all_fields));
            return;
        }
        JProgressDialog.showProgressDialog(this, getString(R.string.signing_in));
        mCompositeDisposable.add(App.getInstance().services.login(email, password)
                .subscribe(user -> {
                    JProgressDialog.hideProgressDialog();
                    // The subscriber already runs on the main thread because login delivers there.
                    mBaseViewModel.startWithCleanStack(context -> new Intent(context, MainActivity.class));
                }, error -> {
                    JProgressDialog.hideProgressDialog();
                    JAlertDialog.showOkDialog(this, error.getMessage());
                }));
    }
}
