package app.login;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import app.policy.DispatchingClickListener;

/**
 * One observer class serves two LiveData streams; caseId picks the branch, 0 for login errors and
 * any other value for the show-login-screen flag.
 */
public final class LoginObserver implements Observer<Object> {
    public final int caseId;
    public final LoginActivity activity;

    public LoginObserver(LoginActivity loginActivity, int i) {
        this.caseId = i;
        this.activity = loginActivity;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                Exception exc = (Exception) obj;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // A null error is the reset value written below, so it must be ignored or the
                // reset would loop back here.
                if (exc != null) {
                    LoginViewModel loginViewModel = this.activity.viewModel;
                    if (loginViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Clearing the error first means a re-delivery, such as after a configuration
                    // change, shows no second toast.
                    loginViewModel.loginError.setValue(null);
                    this.activity.dismissWaitingDialogs();
                    String valueOf = String.valueOf(exc.getMessage());
                    // String.valueOf turns a null message into the text "null", so this length
                    // check never skips a toast for that case.
                    if (valueOf.length() > 0) {
                        LoginActivity loginActivity = this.activity;
                        Toast.makeText(loginActivity, valueOf, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    LoginViewModel loginViewModel2 = this.activity.viewModel;
                    if (loginViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Resetting the flag before inflating keeps the layout from being rebuilt when
                    // the same true value is delivered again.
                    loginViewModel2.showLoginScreen.setValue(Boolean.FALSE);
                    LoginActivity loginActivity2 = this.activity;
                    loginActivity2.setContentView(R.layout.activity_login);
                    View findViewById = loginActivity2.findViewById(R.id.loginButtonView);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.loginButtonView)");
                    // The listener is attached after setContentView because the button only exists
                    // in the newly inflated layout.
                    findViewById.setOnClickListener(new DispatchingClickListener(loginActivity2, 5));
                    return;
                }
                return;
        }
    }
}
