/*
 * Holds the policy dialog's two one-shot flags, accepted and notAccepted, plus the shared
 * preference repository the factory passes in.
 */
package app.policy;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.datasource.repo.SharedPreferenceRepo;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyViewModel extends ViewModel {
    public final SharedPreferenceRepo repo;
    public final MutableLiveData<Boolean> accepted;
    public final MutableLiveData<Boolean> notAccepted;

    public PolicyViewModel(SharedPreferenceRepo sharedPreferenceRepo) {
        super();
        Intrinsics.checkNotNullParameter(sharedPreferenceRepo, "sharedPreferenceRepo");
        repo = sharedPreferenceRepo;
        // Both flags start false, so observers do nothing when they register.
        accepted = new MutableLiveData<Boolean>(false);
        notAccepted = new MutableLiveData<Boolean>(false);
    }
}
