/*
 * Shows the location_not_available layout as a dialog fragment the user cannot cancel by back
 * press or outside touch, so its two buttons are the only ways out. Once the view exists,
 * onViewCreated finds the location settings and exit buttons, stores them in fields and attaches a
 * click listener to each, bound to this fragment with the code 4. Compared with the permission
 * dialog, the listener classes are swapped: settings uses DialogActionClickListener, exit uses
 * DispatchingClickListener.
 */
package app.location.unavailable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import ad.bridge.ViewUtils;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.policy.DispatchingClickListener;

import valnotia.studios.papanam.R;

public final class LocationNotAvailableDialog extends FullScreenDialogFragment {
    public static final int STYLE_NORMAL;
    public View goToLocationSettingsButton;
    public View exitTrackerButton;

    static {
        STYLE_NORMAL = 0;
    }

    /**
     * Cancelability is set after super.onStart, once the dialog exists; if getDialog returns null
     * nothing is changed.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * The superclass receives the layout and the MATCH_PARENT and WRAP_CONTENT size values.
     */
    public LocationNotAvailableDialog() {
        super(R.layout.location_not_available, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View settingsButton = ViewUtils.findRequiredView(view, "view", R.id.goToLocationSettingsButton,
                "findViewById(R.id.goToLocationSettingsButton)");
        goToLocationSettingsButton = settingsButton;
        View exitButton = view.findViewById(R.id.exitTrackerButton);
        Intrinsics.checkNotNullExpressionValue(exitButton, "findViewById(R.id.exitTrackerButton)");
        exitTrackerButton = exitButton;

        if (settingsButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goToLocationSettingsButton");
            throw null;
        }
        settingsButton.setOnClickListener(new DialogActionClickListener(this, 4));

        if (exitButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exitTrackerButton");
            throw null;
        }
        exitButton.setOnClickListener(new DispatchingClickListener(this, 4));
    }
}
