/*
 * Creates SplashScreenActivityViewModel, imported from package app.billing, from analytics and
 * shared preferences.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.datasource.repo.SharedPreferenceRepo;
import app.billing.SplashScreenActivityViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SplashScreenActivityViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    /**
     * Both dependencies are stored once, so every ViewModel from this factory receives the same
     * SharedPreferenceRepo object.
     */
    public SplashScreenActivityViewModelFactory(FirebaseAnalytics analytics, SharedPreferenceRepo sharedPreferenceRepo) {
        this.analytics = analytics;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Only a null class is refused; the requested type does not alter the result.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new SplashScreenActivityViewModel(analytics, sharedPreferenceRepo);
    }
}
