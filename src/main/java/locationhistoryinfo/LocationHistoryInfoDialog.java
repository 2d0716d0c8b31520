package locationhistoryinfo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;

/**
 * Tells when a member's positions are recorded; opened from the location history screen's info
 * button (DispatchingClickListener 17) when the premium prompt does not apply.
 */
public final class LocationHistoryInfoDialog extends FullScreenDialogFragment {

    public LocationHistoryInfoDialog() {
        // Full width with the height fitting its text. The layout is the shared info layout, so
        // the title and text below must be set in code.
        super(R.layout.info_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titleView = view.findViewById(R.id.infoTitleView);
        titleView.setText(R.string.location_history_info_title);
        TextView descriptionView = view.findViewById(R.id.infoDescriptionView);
        descriptionView.setText(R.string.location_history_info_message);
        // The button only closes the dialog.
        view.findViewById(R.id.closeInfoButton).setOnClickListener(v -> dismiss());
    }
}
