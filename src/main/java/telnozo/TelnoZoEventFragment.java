package telnozo;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.policy.DispatchingClickListener;
import app.tracker.TrackerViewModel;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import valnotia.studios.papanam.R;

/**
 * The zones tab of the zones dialog: my zones (enabled or not) as a paged list; a tap edits one,
 * the add button adds one within the free or premium limit.
 */
public final class TelnoZoEventFragment extends Fragment {

    public LocationEventViewModel viewModel;
    public LocationEventAdapter telnoZoEventRecyclerAdapter;
    public RecyclerView locationEventRecyclerView;
    // Whether the list rests at its top, so a reload may scroll back there
    public boolean isScrolledToTop = true;

    public TelnoZoEventFragment() {
        super(R.layout.telno_zo_event_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsBuilder builder = new AnalyticsBuilder(new ContextHolder(requireContext()), null);
        viewModel = builder.getTelnoZoViewModel();
        TrackerViewModel trackerViewModel = builder.getTrackerViewModel();

        locationEventRecyclerView = view.findViewById(R.id.locationEventRecyclerView);
        telnoZoEventRecyclerAdapter = new LocationEventAdapter(viewModel);
        locationEventRecyclerView.setAdapter(telnoZoEventRecyclerAdapter);
        locationEventRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With no layout manager the list counts as at its top. An empty list does too,
                // since the position is then -1.
                isScrolledToTop = layoutManager == null || layoutManager.findFirstVisibleItemPosition() <= 0;
            }
        });
        view.findViewById(R.id.addLocationEventButton).setOnClickListener(new DispatchingClickListener(this, 15));

        // Tied to the view's lifecycle, so these observers stop at onDestroyView and a recreated
        // view gets no duplicates.
        viewModel.locationEvents.observe(getViewLifecycleOwner(), new LocationEventListObserver(this, 0));
        viewModel.eventList.observe(getViewLifecycleOwner(), new LocationEventListObserver(this, 1));
        viewModel.triggersLoading.observe(getViewLifecycleOwner(), new LocationEventListObserver(this, 2));
        viewModel.scrollRequest.observe(getViewLifecycleOwner(), new LocationEventFlagObserver(this, 0));
        viewModel.premiumDialog.observe(getViewLifecycleOwner(), new LocationEventFlagObserver(this, 1));
        viewModel.maxTriggerReached.observe(getViewLifecycleOwner(), new LocationEventFlagObserver(this, 2));

        // Set first, because the reload below runs with whatever account holds.
        viewModel.account = trackerViewModel.currentTracker;
        viewModel.refreshEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending load when the view goes. It is then cleared, so it is never invoked
        // twice.
        if (viewModel.cancelAction != null) {
            viewModel.cancelAction.invoke();
            viewModel.cancelAction = null;
        }
    }
}
