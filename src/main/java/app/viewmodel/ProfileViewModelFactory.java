/*
 * Supplies ProfileViewModel with the analytics instance captured at construction; no repositories
 * are passed.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.profile.ProfileViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public ProfileViewModelFactory(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The class argument is only null-checked, and any request receives a new
        // ProfileViewModel.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new ProfileViewModel(analytics);
    }
}
