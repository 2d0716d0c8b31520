/*
 * Handles login errors and the request to show the login screen. caseId 0 takes an Exception: it
 * clears loginError, dismisses waiting dialogs and toasts the message. Any other value takes a
 * Boolean and, on TRUE, sets the login layout and wires its button. A null error or FALSE flag
 * does nothing, and those are exactly the values written back.
 */
package app.login;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import app.policy.DispatchingClickListener;

public final class LoginObserver implements Observer<Object> {
    public final int caseId;
    public final LoginActivity activity;

    public LoginObserver(LoginActivity loginActivity, int caseId) {
        this.caseId = caseId;
        this.activity = loginActivity;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                Exception error = (Exception) value;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (error != null) {
                    LoginViewModel loginViewModel = this.activity.viewModel;
                    if (loginViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared first so the same error is not shown again when the observer
                    // resumes.
                    loginViewModel.loginError.setValue(null);
                    this.activity.dismissWaitingDialogs();
                    // String.valueOf turns a null message into the text "null", so an exception
                    // without a message still shows a toast. Only an empty message skips it.
                    String errorMessage = String.valueOf(error.getMessage());
                    if (errorMessage.length() > 0) {
                        LoginActivity loginActivity = this.activity;
                        Toast.makeText(loginActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
            default:
                Boolean showLogin = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(showLogin, "it");
                if (showLogin.booleanValue()) {
                    LoginViewModel screenViewModel = this.activity.viewModel;
                    if (screenViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    screenViewModel.showLoginScreen.setValue(Boolean.FALSE);
                    LoginActivity loginActivity = this.activity;
                    // The layout is set here, so loginButtonView can only be found and given its
                    // listener after this call.
                    loginActivity.setContentView(R.layout.activity_login);
                    View loginButton = loginActivity.findViewById(R.id.loginButtonView);
                    Intrinsics.checkNotNullExpressionValue(loginButton, "findViewById(R.id.loginButtonView)");
                    loginButton.setOnClickListener(new DispatchingClickListener(loginActivity, 5));
                    return;
                }
                return;
        }
    }
}
