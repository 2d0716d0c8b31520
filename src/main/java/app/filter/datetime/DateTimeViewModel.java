package app.filter.datetime;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The date filter's range (start and end, in milliseconds) as the screen that opens the filter
 * hands it over, the texts shown for both ends, and where the chosen range goes.
 */
public final class DateTimeViewModel extends ViewModel {
    public long filterStart;
    public long filterEnd = Long.MAX_VALUE;
    public Function2<Long, Long, Unit> callback;
    // Date and time texts of the start and the end of the range
    public final MutableLiveData<Pair<String, String>> fromText = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, String>> toText = new MutableLiveData<>();
}
