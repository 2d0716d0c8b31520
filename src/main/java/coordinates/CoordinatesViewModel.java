package coordinates;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

/**
 * State of the locate-coordinates dialog: the parsed position to show (coordinatesResult), and the
 * two input errors, out of range (coordinatesInvalid) and not "lat,lng" (locationError).
 */
public final class CoordinatesViewModel extends ViewModel {
    public final FirebaseAnalytics analytics;
    /**
     * Starts false, so the first observation clears any error on the input box.
     */
    public final MutableLiveData<Boolean> coordinatesInvalid = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Unset until a valid position is parsed; observers attached earlier receive nothing until
     * then.
     */
    public final MutableLiveData<Pair<Double, Double>> coordinatesResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> locationError = new MutableLiveData<>(Boolean.FALSE);

    public CoordinatesViewModel(FirebaseAnalytics analytics) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.analytics = analytics;
    }
}
