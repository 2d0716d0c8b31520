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

    public final int flag;
    public final TrackerActivity activity;
    public final AppComponent component;

    public TrackerLiveDataObserver(TrackerActivity activity, AppComponent component, int flag) {
        this.flag = flag;
        this.activity = activity;
        this.component = component;
    }

    @Override
    public final void onChanged(Object o) {
        // The flag fixed at construction selects which live value this observer handles and how
        // the value is cast.
        switch (flag) {

            case 0:
                TrackerActivity activity = this.activity;
                AppComponent component = this.component;

                List<MinoDorMarkerModel> list = (List) o;
                int flag = TrackerActivity.INITIAL_FLAG;
                // A null list is the cleared state written below, so it is ignored rather than
                // forwarded.
                if (list == null) {
                    return;
                }

                // Clearing the source to null stops the same list from being delivered again on
                // the next observation.
                activity.viewModel.listLive.setValue(null);

                ((AnalyticsBuilder) component).getMinoDorViewModel().memberModels.postValue(list);
                break;
            case 1:
                TrackerActivity activity1 = this.activity;
                AppComponent component1 = this.component;

                Boolean value = (Boolean) o;
                int flag1 = TrackerActivity.INITIAL_FLAG;
                // Unboxing a null value here throws, so this case expects the live value never to
                // be null.
                if (value) {
                    TrackerViewModel trackerViewModel = activity1.viewModel;
                    trackerViewModel.isRefreshingLive.setValue(Boolean.FALSE);
                    TrackerViewModel trackerViewModel1 = activity1.viewModel;
                    List<CustomMapMarker> custom = trackerViewModel1.markers;
                    // The size hint falls back to 10 when the markers are not a sized collection;
                    // otherwise it equals the marker count.
                    ArrayList<UserLocation> list1 = new ArrayList<UserLocation>(CollectionsKt.collectionSizeOrDefault(custom, 10));

                    for (CustomMapMarker customMarker : custom) {
                        list1.add(customMarker.userLocation);
                    }

                    RoomViewModel roomViewModel = ((AnalyticsBuilder) component1).getRoomViewModel();
                    TrackerViewModel trackerViewModel2 = activity1.viewModel;
                    Tracker tracker = roomViewModel.tracker = trackerViewModel2.getCurrentTracker();
                    // Capacity counts markers, so three markers give a capacity of 3 even if some
                    // share a user.
                    roomViewModel.currentCapacity = list1.size();
                    roomViewModel.trackerUpdate.postValue(tracker);
                    roomViewModel.users.postValue(list1);
                }

                return;
            case 2:
                TrackerActivity activity2 = this.activity;
                AppComponent component2 = this.component;

                Long time = (Long) o;
                int flag2 = TrackerActivity.INITIAL_FLAG;
                // A null time is the cleared state and is skipped; a non-null one is consumed once
                // by clearing the source first.
                if (time != null) {
                    TrackerViewModel trackerViewModel = activity2.viewModel;
                    trackerViewModel.timestampLive.setValue(null);
                    LocationFrequencyViewModel locationFrequencyViewModel = ((AnalyticsBuilder) component2).getLocationFrequencyViewModel();
                    TrackerViewModel trackerViewModel1 = activity2.viewModel;
                    locationFrequencyViewModel.setLocationFrequency(trackerViewModel1.getCurrentTracker().id, time, false);
                }
                break;
            default:
                TrackerActivity activity3 = this.activity;
                AppComponent component3 = this.component;

                Map label = (Map) o;
                int flag3 = TrackerActivity.INITIAL_FLAG;
                if (label == null) {
                    return;
                }

                // Both view models receive the same label map, after the source has been cleared
                // so it is applied once.
                activity3.viewModel.labelsLive.setValue(null);

                ((AnalyticsBuilder) component3).getLocationEventsViewModel().updateLabels(label);

                ((AnalyticsBuilder) component3).getLocationHistoryViewModel().updateLabels(label);
        }
    }
}
