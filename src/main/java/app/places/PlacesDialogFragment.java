package app.places;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FullScreenDialogFragment;
import app.policy.ResultObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.PlacesViewModelFactory;
import valnotia.studios.papanam.R;

/**
 * Lists the pins of the current room; a row's locate button moves the map to that pin and closes
 * the dialog.
 */
public final class PlacesDialogFragment extends FullScreenDialogFragment {
    public PlacesViewModel viewModel;
    public PlaceAdapter placeAdapter;

    public PlacesDialogFragment() {
        super(R.layout.places_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ContextHolder contextHolder = new ContextHolder(requireContext());
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
        // The dialog's context must be an activity that owns a ViewModelStore, or this cast throws
        // ClassCastException.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        // Scoped to the activity, so the same PlacesViewModel, and its coordinates, outlive this
        // dialog.
        viewModel = new ViewModelProvider(owner, new PlacesViewModelFactory(analyticsBuilder.initAnalytics())).get(PlacesViewModel.class);

        RecyclerView placesRecyclerView = view.findViewById(R.id.placesRecyclerView);
        placeAdapter = new PlaceAdapter(viewModel);
        placesRecyclerView.setAdapter(placeAdapter);
        // The list is read once here and not observed, so later changes to the places do not
        // refresh an open dialog.
        placeAdapter.submitList(analyticsBuilder.getTrackerViewModel().getMyPlaces());

        // Bound to the view's lifecycle, so the observer stops when the dialog's view is
        // destroyed.
        viewModel.coordinates.observe(getViewLifecycleOwner(), new ResultObserver(this, analyticsBuilder, 6));
    }
}
