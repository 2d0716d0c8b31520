package coordinates;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import app.ads.FullScreenDialogFragment;
import app.policy.DispatchingClickListener;
import app.policy.ResultObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.CoordinatesViewModelFactory;

import valnotia.studios.papanam.R;

/**
 * Takes "lat,lng" and shows that position on the room's map. The button checks the text
 * (DispatchingClickListener 22); a valid position moves the map there and closes the dialog (ResultObserver 10).
 */
public final class LocateCoordinatesDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    public CoordinatesViewModel viewModel;
    public TextInputLayout coordinatesInputBox;

    public LocateCoordinatesDialogFragment() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        super(R.layout.locate_coordinates_dialog_fragment, -1, -2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(new ContextHolder(requireContext()), null);
        // The factory hands the required analytics to the view model's constructor; the view model
        // is scoped to this dialog and goes with it.
        viewModel = new ViewModelProvider(this, new CoordinatesViewModelFactory(analyticsBuilder.initAnalytics())).get(CoordinatesViewModel.class);
        coordinatesInputBox = view.findViewById(R.id.coordinatesInputBox);
        view.findViewById(R.id.locateCoordinatesButton).setOnClickListener(new DispatchingClickListener(this, 22));
        // A false value removes the error, so clearing the flag also clears the message.
        viewModel.coordinatesInvalid.observe(getViewLifecycleOwner(), invalid ->
                coordinatesInputBox.setError(Boolean.TRUE.equals(invalid) ? getString(R.string.invalid_coordinates) : null));
        viewModel.locationError.observe(getViewLifecycleOwner(), error -> {
            if (Boolean.TRUE.equals(error)) {
                // The format error is a one-shot event: the flag is cleared first, so a recreated
                // view does not show it again.
                viewModel.locationError.setValue(Boolean.FALSE);
                coordinatesInputBox.setError(getString(R.string.coordinates_format_error));
            }
        });
        // Observed with the view's lifecycle, so no result reaches a destroyed view.
        viewModel.coordinatesResult.observe(getViewLifecycleOwner(), new ResultObserver(this, analyticsBuilder, 10));
    }
}
