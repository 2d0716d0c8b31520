/*
 * Shows the zone-radius dialog with a hint, pre-fills its input with the radius passed in the
 * arguments, and wires the button to ZoneRadiusClickListener. One API-level check decides both the
 * hint text and whether the listener enforces the minimum of 3.
 */
package app.zoneradius;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;

public final class ZoneRadiusDialogFragment extends FullScreenDialogFragment {

    public static final int DIALOG_ID = 0;

    // Views
    public View setZoneRadiusButton;
    public TextInputLayout zoneRadiusLayout;

    public ZoneRadiusDialogFragment() {
        // The dialog fills the screen width and wraps its content height.
        super(R.layout.set_zone_radius_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Override methods
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        this.setZoneRadiusButton = view.findViewById(R.id.setZonRadiusButton);
        this.zoneRadiusLayout = view.findViewById(R.id.zoneRadiusInput);

        // Hint
        final TextView maxMinRadiusView = view.findViewById(R.id.maxMinRadiusView);
        // Only on API 26 (Android O) and above is the minimum radius shown in the hint and
        // enforced.
        final boolean shouldTestMinAllowed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        String maxMinRadius = shouldTestMinAllowed ? "*Max of 5000, Min of 3" : "*Max radius of 5000";
        maxMinRadiusView.setText(maxMinRadius);

        // Set current zone radius
        Bundle args = this.requireArguments();
        // Bundle.getInt yields 0 when the "extra radius" key is absent.
        int currentZoneRadius = args.getInt("extra radius");
        zoneRadiusLayout.getEditText().setText(String.valueOf(currentZoneRadius));

        // The listener reads zoneRadiusLayout from this fragment at click time, so it must already
        // be assigned above.
        View.OnClickListener clickListener = new ZoneRadiusClickListener(this, shouldTestMinAllowed);
        setZoneRadiusButton.setOnClickListener(clickListener);
    }
}
