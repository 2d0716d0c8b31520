/*
 * Serves several tracker menu items with one listener class; the action code passed in picks the
 * branch. Code 0 opens the premium upgrade screen, 1 the saved places dialog, and 2 logs an
 * analytics event and asks for the zones dialog. Code 3 opens room info with the tracker's owner,
 * name, capacity and current member count, 4 asks the view model to confirm leaving, and any other
 * code opens the marker color dialog for the current tracker. Every branch returns true to mark
 * the click handled.
 */
package app.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.colormarker.MarkerColorFragment;
import kotlin.jvm.internal.Intrinsics;
import mapmarkers.CustomMapMarker;
import app.model.Tracker;
import app.room.RoomInfoFragment;
import savedplaces.SavedPlacesFragment;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;
import valnotia.studios.papanam.ui.upgradepremium.UpgradePremiumActivity;

public final class TrackerMenuListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Selects the branch in onMenuItemClick; every code other than 0 to 4 falls to the marker
     * color branch.
     */
    public final int action;

    public final TrackerActivity activity;

    public TrackerMenuListener(TrackerActivity trackerActivity, int action) {
        this.action = action;
        this.activity = trackerActivity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.action) {
            case 0: {
                TrackerActivity trackerActivity = this.activity;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                // Only starts the upgrade screen; nothing is passed to it.
                trackerActivity.startActivity(new Intent(trackerActivity, UpgradePremiumActivity.class));
                return true;
            }
            case 1: {
                FragmentActivity fragmentActivity = this.activity;
                Intrinsics.checkNotNullParameter(fragmentActivity, "this$0");
                SavedPlacesFragment savedPlacesFragment = new SavedPlacesFragment();
                // The saved places dialog is shown without arguments and without a tag.
                savedPlacesFragment.show(fragmentActivity.getSupportFragmentManager(), null);
                return true;
            }
            case 2: {
                TrackerActivity trackerActivity = this.activity;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                // A null viewModel means the activity has not set it yet; throwUninitializedPropertyAccessException is followed by
                // throw null, so these branches never run on with a missing view model.
                TrackerViewModel viewModel = trackerActivity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Same event layout that AnalyticsEventLogger builds, written inline here: name
                // "location_events", with "value" set to "1".
                FirebaseAnalytics analytics = viewModel.analytics;
                Intrinsics.checkNotNullParameter(analytics, "analytics");
                String value = String.valueOf(1);
                Intrinsics.checkNotNullParameter(value, "value");
                Bundle bundle = new Bundle();
                bundle.putString("value", value);
                analytics.logEvent("location_events", bundle);
                // Setting openZonesLive to true hands the opening of the zones dialog to whatever
                // observes it, so this listener does nothing more itself.
                viewModel.openZonesLive.postValue(Boolean.TRUE);
                return true;
            }
            case 3: {
                TrackerActivity trackerActivity = this.activity;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                RoomInfoFragment roomInfoFragment = new RoomInfoFragment();
                Bundle bundle = new Bundle();
                TrackerViewModel viewModel = trackerActivity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Owner, name and capacity come from the current tracker, while the current count
                // is worked out from markers below.
                Tracker tracker = viewModel.getCurrentTracker();
                bundle.putString("extra tracker owner", tracker.owner);
                bundle.putString("extra tracker name", tracker.name);
                bundle.putInt("extra tracker capacity", tracker.capacity);
                TrackerViewModel markersViewModel = trackerActivity.viewModel;
                if (markersViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Iterable<CustomMapMarker> markers = markersViewModel.markers;
                // collectionSizeOrDefault sizes the list to markers when it is a Collection, and
                // to 10 otherwise.
                ArrayList userLocations = new ArrayList(CollectionsKt.collectionSizeOrDefault(markers, 10));
                for (CustomMapMarker marker : markers) {
                    userLocations.add(marker.userLocation);
                }
                // The count is the number of entries in markers, e.g. three member markers in a
                // tracker of capacity 5 gives 3 next to the capacity of 5.
                bundle.putInt("extra tracker current capacity", userLocations.size());
                // The arguments must be set with setArguments before show shows the dialog, or the fragment
                // would open without them.
                roomInfoFragment.setArguments(bundle);
                roomInfoFragment.show(trackerActivity.getSupportFragmentManager(), null);
                return true;
            }
            case 4: {
                TrackerActivity trackerActivity = this.activity;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                TrackerViewModel viewModel = trackerActivity.viewModel;
                if (viewModel != null) {
                    // Leaving is left entirely to the view model's confirmLeaveRoom; this branch
                    // only forwards the click.
                    viewModel.confirmLeaveRoom();
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            default: {
                TrackerActivity trackerActivity = this.activity;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                MarkerColorFragment markerColorFragment = new MarkerColorFragment();
                Bundle bundle = new Bundle();
                TrackerViewModel viewModel = trackerActivity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The marker color dialog receives only the current tracker's id.
                bundle.putString("extra tracker id", viewModel.getCurrentTracker().id);
                markerColorFragment.setArguments(bundle);
                markerColorFragment.show(trackerActivity.getSupportFragmentManager(), null);
                return true;
            }
        }
    }
}
