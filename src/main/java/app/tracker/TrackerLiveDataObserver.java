/*
 * Relays values from the tracker activity's view model to other view models. The flag picks the
 * source: 0 for member markers, 1 for a room-info change signal, 2 for a location frequency, and
 * any other value for a names map. Each handled value resets its source, so it is consumed once.
 * The component must be an AnalyticsBuilder, since it is cast to one to get the target view
 * models.
 */
package app.tracker;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;

import ui.tracker.frequency.LocationFrequencyViewModel;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.AppComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

import mapmarkers.CustomMapMarker;
import mapmarkers.MinoDorMarkerModel;

import app.model.Tracker;
import app.model.UserLocation;

import app.room.RoomViewModel;

public final class TrackerLiveDataObserver implements Observer {

    /**
     * Fixed at construction, it picks which branch of onChanged runs.
     */
    public final int flag;
    public final TrackerActivity activity;
    public final AppComponent component;

    public TrackerLiveDataObserver(TrackerActivity activity, AppComponent component, int flag) {
        this.flag = flag;
        this.activity = activity;
        this.component = component;
    }

    @Override
    public final void onChanged(Object value) {
        switch (flag) {

            case 0:
                List<MinoDorMarkerModel> memberMarkers = (List) value;
                if (memberMarkers == null) {
                    return;
                }

                // Resetting the source to null marks the list as handled; when that null is
                // delivered back, the check above stops it.
                activity.viewModel.memberMarkersLive.setValue(null);

                ((AnalyticsBuilder) component).getMinoDorViewModel().memberModels.postValue(memberMarkers);
                break;
            case 1:
                Boolean changed = (Boolean) value;
                if (changed) {
                    TrackerViewModel trackerViewModel = activity.viewModel;
                    // The flag is reset to false, which the check above ignores when it is
                    // delivered.
                    trackerViewModel.roomInfoChangedLive.setValue(Boolean.FALSE);
                    List<CustomMapMarker> markers = trackerViewModel.markers;
                    // markers is a List, so the initial capacity is its size; the 10 only applies
                    // to iterables that are not collections.
                    ArrayList<UserLocation> users = new ArrayList<UserLocation>(CollectionsKt.collectionSizeOrDefault(markers, 10));

                    for (CustomMapMarker customMarker : markers) {
                        users.add(customMarker.userLocation);
                    }

                    RoomViewModel roomViewModel = ((AnalyticsBuilder) component).getRoomViewModel();
                    Tracker tracker = roomViewModel.tracker = trackerViewModel.getCurrentTracker();
                    // Capacity is the number of member markers: three markers give a capacity of 3
                    // and a three-user list.
                    roomViewModel.currentCapacity = users.size();
                    roomViewModel.trackerUpdate.postValue(tracker);
                    roomViewModel.users.postValue(users);
                }

                return;
            case 2:
                Long time = (Long) value;
                if (time != null) {
                    TrackerViewModel trackerViewModel = activity.viewModel;
                    trackerViewModel.locationFrequencyLive.setValue(null);
                    LocationFrequencyViewModel locationFrequencyViewModel = ((AnalyticsBuilder) component).getLocationFrequencyViewModel();
                    // Uses the current tracker's id, so a tracker must be selected when a time
                    // arrives.
                    locationFrequencyViewModel.setLocationFrequency(trackerViewModel.getCurrentTracker().id, time, false);
                }
                break;
            default:
                Map names = (Map) value;
                if (names == null) {
                    return;
                }

                // The same names map then updates the labels in both the events and history view
                // models.
                activity.viewModel.namesLive.setValue(null);

                ((AnalyticsBuilder) component).getLocationEventsViewModel().updateLabels(names);

                ((AnalyticsBuilder) component).getLocationHistoryViewModel().updateLabels(names);
        }
    }
}
