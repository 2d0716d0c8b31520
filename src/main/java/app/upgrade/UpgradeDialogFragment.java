package app.upgrade;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.main.MainActivity;

/**
 * The room-limit prompt of the main screen: a free account is in as many rooms as it may be.
 * "Upgrade" raises the main screen's premiumDialogEvent, whose observer opens the premium
 * subscriptions; "Not now" only closes the prompt.
 */
public final class UpgradeDialogFragment extends FullScreenDialogFragment {

    public UpgradeDialogFragment() {
        super(R.layout.upgrade_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Closes without raising any event.
        view.findViewById(R.id.notNowButton).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.upgradeRoomLimitButton).setOnClickListener(v -> {
            ((MainActivity) requireActivity()).viewModel.premiumDialogEvent.setValue(true);
            dismiss();
        });
    }
}
