/*
 * Observes Boolean events for SplashScreenActivity and acts only when the value is true. The which
 * value chosen at construction selects the branch: 0 handles the countdown flag by opening
 * LoginActivity, and any other value handles the exit flag by closing the task.
 */
package app.billing;

import android.content.Intent;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.ui.login.LoginActivity;
import valnotia.studios.papanam.ui.splashscreen.SplashScreenActivity;

public final class SplashObserver implements Observer {
    /**
     * 0 selects the countdown branch, and every other value, whether negative or large, falls to
     * the exit branch.
     */
    public final int which;
    public final SplashScreenActivity activity;

    public SplashObserver(SplashScreenActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The selector given at construction picks which splash screen event is handled
        switch (which) {
            case 0:
                {
                    SplashScreenActivity activity = this.activity;
                    // A non-Boolean value fails this cast with ClassCastException, and a null
                    // value passes the cast but makes the next-but-one check throw.
                    Boolean it = (Boolean) value;
                    int requestCode = SplashScreenActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    if (it) {
                        SplashScreenActivityViewModel viewModel = activity.viewModel;
                        // The flag is reset to false before navigating, so any later notification
                        // carries false and the check above ignores it.
                        viewModel.countdownFinished.setValue(Boolean.FALSE);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        // Finishing removes the splash screen, so pressing back from the login
                        // screen does not return to it.
                        activity.finish();
                    }
                    return;
                }
            default:
                {
                    SplashScreenActivity activity = this.activity;
                    Boolean it = (Boolean) value;
                    int requestCode = SplashScreenActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    if (it) {
                        SplashScreenActivityViewModel viewModel = activity.viewModel;
                        viewModel.exitEvent.setValue(Boolean.FALSE);
                        // finishAffinity finishes this activity and the activities below it in the
                        // task that share its affinity.
                        activity.finishAffinity();
                    }
                    return;
                }
        }
    }
}
