/*
 * Checks the radius typed into the zone-radius dialog when its button is clicked. An empty or
 * out-of-range entry shows an error on the dialog's input layout. A valid entry is stored in the
 * location-event view model's radiusLive, and the dialog is then dismissed.
 */
package app.zoneradius;

import android.content.Context;
import android.view.View;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import minodor.LocationEventViewModel;

import valnotia.studios.papanam.R;

public final class ZoneRadiusClickListener implements View.OnClickListener {

    public final ZoneRadiusDialogFragment fragment;
    public final boolean minAllowed;

    public ZoneRadiusClickListener(ZoneRadiusDialogFragment fragment, boolean minAllowed) {
        this.fragment = fragment;
        this.minAllowed = minAllowed;
    }

    @Override
    public void onClick(View v) {
        String error;
        ZoneRadiusDialogFragment fragment = this.fragment;
        final boolean minAllowed = this.minAllowed;

        String input = fragment.zoneRadiusLayout.getEditText().getText().toString();
        if (input.isEmpty()) {
            error = fragment.getString(R.string.fill_out_all_fields);
        } else {
            int radius = Integer.parseInt(input);
            // The upper bound of 5000 always applies, but the lower bound of 3 applies only when
            // minAllowed is true. So 2 is rejected when minAllowed is true and accepted when it is
            // false, while 5001 is rejected either way.
            if (radius > 5_000 || (radius < 3 && minAllowed)) {
                error = fragment.getString(R.string.location_event_zone_radius_out_of_range);
            } else {
                Context context = fragment.requireContext();
                ContextHolder contextHolder = new ContextHolder(context);
                LocationEventViewModel viewModel = new AnalyticsBuilder(contextHolder,
                        null)
                        .getMinoDorViewModel();
                viewModel.radiusLive.setValue(Integer.parseInt(input));
                fragment.dismiss();
                error = null;
            }
        }
        // Passing null on the success path clears any error left over from an earlier click.
        fragment.zoneRadiusLayout.setError(error);
    }
}
