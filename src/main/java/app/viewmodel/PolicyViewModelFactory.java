/*
 * Creates PolicyViewModel from a SharedPreferenceRepo alone; it is one of the few factories here
 * with no analytics or Firebase repo.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.datasource.repo.SharedPreferenceRepo;
import app.policy.PolicyViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyViewModelFactory implements ViewModelProvider.Factory {
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public PolicyViewModelFactory(SharedPreferenceRepo sharedPreferenceRepo) {
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Each call constructs a new PolicyViewModel over the same preferences repo.
        return (T) new PolicyViewModel(sharedPreferenceRepo);
    }
}
