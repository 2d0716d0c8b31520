/*
 * Reacts to login view-model flags on LoginActivity. caseId 0 shows a waiting dialog while logging
 * in. Any other value handles success: it completes the login flow, closes waiting dialogs and
 * moves to MainActivity. Both branches act only on TRUE and first write FALSE back, so each event
 * runs once and the write-back is ignored. A null value throws on the not-null check.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import waiting.WaitingDialogFragment;
import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import valnotia.studios.papanam.ui.main.MainActivity;

public final class LoginNavigationObserver implements Observer<Object> {
    public final int caseId;
    public final LoginActivity activity;

    public LoginNavigationObserver(LoginActivity loginActivity, int caseId) {
        this.caseId = caseId;
        this.activity = loginActivity;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                Boolean isWaiting = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isWaiting, "it");
                if (isWaiting.booleanValue()) {
                    LoginViewModel loginViewModel = this.activity.viewModel;
                    if (loginViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset before the dialog is shown, so a re-attached observer does not open a
                    // second one.
                    loginViewModel.showWaitingDialog.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    LoginActivity loginActivity = this.activity;
                    String loggingInMessage = loginActivity.getString(R.string.logging_in_message);
                    Intrinsics.checkNotNullExpressionValue(loggingInMessage, "getString(R.string.logging_in_message)");
                    WaitingDialogFragment waitingDialog = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    // The text is stored under "extra message", the key the dialog must read its
                    // arguments by.
                    bundle.putString("extra message", loggingInMessage);
                    waitingDialog.setArguments(bundle);
                    waitingDialog.show(fragmentManager, "waiting dialog fragment");
                    return;
                }
                return;
            default:
                Boolean isLoggedIn = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isLoggedIn, "it");
                if (isLoggedIn.booleanValue()) {
                    LoginViewModel successViewModel = this.activity.viewModel;
                    if (successViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    successViewModel.loginSuccess.setValue(Boolean.FALSE);
                    // The login flow is completed before the dialogs are dismissed and the next
                    // screen is started.
                    this.activity.loginFlow.complete();
                    this.activity.dismissWaitingDialogs();
                    LoginActivity loginActivity = this.activity;
                    loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                    // finish removes LoginActivity from the back stack, so Back from MainActivity
                    // does not return to the login screen.
                    this.activity.finish();
                    return;
                }
                return;
        }
    }
}
