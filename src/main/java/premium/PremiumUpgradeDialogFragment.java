package premium;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.FullScreenDialogFragment;
import app.policy.DispatchingClickListener;

import valnotia.studios.papanam.R;

/**
 * The "upgrade required" prompt: tells why a feature needs premium (argument "extra message"; without
 * it the layout's general text stays) and offers the way to the upgrade screen. Shown under the tag
 * "upgrade to premium dialog", after the callers remove any older one.
 */
public final class PremiumUpgradeDialogFragment extends FullScreenDialogFragment {

    public PremiumUpgradeDialogFragment() {
        super(R.layout.premium_upgrade_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments or without the key, the layout's text stays. An empty string is not
        // null, so it still replaces that text.
        if (arguments != null && arguments.getString("extra message") != null) {
            TextView messageView = view.findViewById(R.id.upgradeMessageView);
            messageView.setText(arguments.getString("extra message"));
        }
        // The upgrade button's action is the one DispatchingClickListener runs for code 7.
        view.findViewById(R.id.upgradePremiumButton).setOnClickListener(new DispatchingClickListener(this, 7));
    }
}
