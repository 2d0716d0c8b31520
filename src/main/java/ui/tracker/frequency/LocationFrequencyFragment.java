package ui.tracker.frequency;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tracker.TrackerViewModel;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import kotlin.jvm.functions.Function0;
import valnotia.studios.papanam.R;

/**
 * The room screen's panel of location update intervals: the room's interval is marked, and a tap
 * asks to confirm the new one (or shows the upgrade prompt for an interval free users can't pick).
 */
public final class LocationFrequencyFragment extends Fragment {
    public LocationFrequencyViewModel viewModel;
    public TrackerViewModel trackerActivityViewModel;
    public String trackerId;
    public LocationFrequencyAdapter locationFrequenciesRecyclerAdapter;
    public RecyclerView locationFrequenciesRecyclerView;

    public LocationFrequencyFragment() {
        super(R.layout.location_frequency_fragment);
    }

    /**
     * Runs an action the observers ask for (a dialog to show).
     */
    public final void runAction(Function0<?> action) {
        action.invoke();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws when the fragment was created without arguments. A missing
        // "tracker id" only leaves trackerId null.
        Bundle arguments = requireArguments();
        trackerId = arguments.getString("tracker id");
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(new ContextHolder(requireContext()), null);
        viewModel = analyticsBuilder.getLocationFrequencyViewModel();
        trackerActivityViewModel = analyticsBuilder.getTrackerViewModel();

        locationFrequenciesRecyclerView = view.findViewById(R.id.locationFrequenciesRecyclerView);
        locationFrequenciesRecyclerAdapter = new LocationFrequencyAdapter(viewModel);
        locationFrequenciesRecyclerView.setAdapter(locationFrequenciesRecyclerAdapter);

        // Bound to the view's lifecycle, so these observers end with the view and a recreated view
        // doesn't get a second set.
        viewModel.getFrequenciesLiveData().observe(getViewLifecycleOwner(), new FrequenciesObserver(this, 0));
        viewModel.getUpgradeRequiredLiveData().observe(getViewLifecycleOwner(), new FrequenciesObserver(this, 1));
        viewModel.getPickedFrequencyLiveData().observe(getViewLifecycleOwner(), new FragmentObserver(this, 0));
        viewModel.getSavedLiveData().observe(getViewLifecycleOwner(), new FragmentObserver(this, 1));
        // A missing "tracker update time" reads as 0.
        viewModel.selectFrequency(arguments.getLong("tracker update time"));
    }
}
