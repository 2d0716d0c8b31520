/*
 * Holds the analytics instance given at construction and a LiveData of latitude and longitude
 * pairs that observers can watch for coordinate updates.
 */
package app.places;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class PlacesViewModel extends ViewModel {

    public final FirebaseAnalytics analytics;
    public final MutableLiveData<Pair<Double, Double>> coordinates = new MutableLiveData<>();

    public PlacesViewModel(FirebaseAnalytics analytics) {
        Intrinsics.checkNotNullParameter(analytics, "firebaseAnalytics");
        this.analytics = analytics;
    }
}
