/*
 * Holds the analytics and database repository given by its factory, plus three LiveData flags that
 * the change-name dialog observes; the constructor throws on a null dependency.
 */
package app.tracker.changename;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.datasource.repo.FirebaseDatabaseRepo;

public final class ChangeNameViewModel extends ViewModel
{
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo repository;

    /**
     * Created without a value, so observers are not called until something sets it, unlike the two
     * flags below, which start false.
     */
    public final MutableLiveData<Boolean> nameSet = new MutableLiveData<>();
    public final MutableLiveData<Boolean> nameEmpty = new MutableLiveData<Boolean>(Boolean.FALSE);
    public final MutableLiveData<Boolean> settingName = new MutableLiveData<Boolean>(Boolean.FALSE);

    public ChangeNameViewModel(final FirebaseAnalytics firebaseAnalytics, final FirebaseDatabaseRepo firebaseDatabaseRepo)
    {
        super();

        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(firebaseDatabaseRepo, "firebaseDatabaseRepo");

        this.analytics = firebaseAnalytics;
        this.repository = firebaseDatabaseRepo;
    }
}
