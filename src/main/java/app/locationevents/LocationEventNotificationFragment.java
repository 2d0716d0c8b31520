package app.locationevents;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.UserAndUid;
import app.policy.DispatchingClickListener;
import app.policy.ResultObserver;
import app.tracker.TrackerViewModel;
import app.tracker.create.FragmentLoadingObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import common.AddressResolver;

import java.util.ArrayList;
import java.util.List;

import mapmarkers.CustomMapMarker;

import valnotia.studios.papanam.R;

/**
 * The alerts tab of the zones dialog: a member picker, the paged enter/exit alerts that member's
 * movement raised on my zones, locate, an empty state and the date filter.
 */
public final class LocationEventNotificationFragment extends Fragment {
    public static final int DEFAULT_TAB_INDEX = 1;

    public LocationEventViewModel viewModel;
    public TrackerViewModel trackerActivityViewModel;
    public UsersSpinnerAdapter usersSpinnerAdapter;
    public Spinner userSpinner;
    public LocationEventNotificationAdapter locationEventNotificationAdapter;
    public RecyclerView locationEventNotificationRecyclerView;
    public View nothingFoundLayout;
    // Set once the spinner's first selection restored the member shown before
    public boolean initialized;

    public LocationEventNotificationFragment() {
        super(R.layout.location_event_notification_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsBuilder builder = new AnalyticsBuilder(new ContextHolder(requireContext()), null);
        viewModel = builder.getLocationEventsViewModel();
        trackerActivityViewModel = builder.getTrackerViewModel();
        app.locationevent.LocationEventViewModel dialogViewModel = builder.getLocationEventDialogViewModel();

        userSpinner = view.findViewById(R.id.locationEventUserSpinner);
        locationEventNotificationRecyclerView = view.findViewById(R.id.locationEventNotificationRecyclerView);
        nothingFoundLayout = view.findViewById(R.id.nothingFoundLayout);

        String trackerId = trackerActivityViewModel.currentTracker.id;
        if (!trackerId.equals(viewModel.trackerId)) {
            viewModel.trackerId = trackerId;
            viewModel.userId = null;
        }

        usersSpinnerAdapter = new UsersSpinnerAdapter(requireContext(), new ArrayList<>());
        userSpinner.setAdapter(usersSpinnerAdapter);
        userSpinner.setOnItemSelectedListener(new UserSpinnerListener(this));
        viewModel.users.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 0));

        locationEventNotificationAdapter = new LocationEventNotificationAdapter(viewModel, new AddressResolver());
        locationEventNotificationAdapter.addLoadStateListener(new EmptyStateUpdater(this));
        locationEventNotificationRecyclerView.setAdapter(locationEventNotificationAdapter);
        viewModel.notifications.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 1));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new FragmentLoadingObserver(this, 5));
        viewModel.pointToLocate.observe(getViewLifecycleOwner(), new ResultObserver(this, dialogViewModel, 3));

        view.findViewById(R.id.locationEventFilterButton).setOnClickListener(new DispatchingClickListener(this, 16));

        // The members of the room, as the room screen knows them
        List<UserAndUid> users = new ArrayList<>();
        for (CustomMapMarker marker : trackerActivityViewModel.markers) {
            users.add(new UserAndUid(marker.userLocation.id, marker.userLocation.name));
        }
        viewModel.setUsers(users);
    }
}
