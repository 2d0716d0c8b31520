/*
 * Creates LoginViewModel instances backed by analytics and the FirebaseAuthRepo, the only repo
 * this factory holds.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.FirebaseAuthRepo;
import app.login.LoginViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class LoginViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseAuthRepo authRepo;
    /**
     * Both references are kept as given and shared by every LoginViewModel this factory creates.
     */
    public LoginViewModelFactory(FirebaseAnalytics analytics, FirebaseAuthRepo authRepo) {
        this.analytics = analytics;
        this.authRepo = authRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Rejects a null class before construction.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new LoginViewModel(analytics, authRepo);
    }
}
