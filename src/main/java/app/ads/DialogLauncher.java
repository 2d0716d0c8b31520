package app.ads;

import android.os.Bundle;

import androidx.fragment.app.b0_2;

import app.premium.PremiumUpgradeDialogFragment;

/**
 * Puts a single string argument into a new bundle and shows the dialog under the given tag. The
 * arguments are set before showing, so the dialog can read them when it is created.
 */
public final class DialogLauncher {
    public static void showWithArgument(String argumentKey, String argumentValue, PremiumUpgradeDialogFragment premiumUpgradeDialogFragment, b0_2 fragmentManager, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(argumentKey, argumentValue);
        premiumUpgradeDialogFragment.r0(bundle);
        premiumUpgradeDialogFragment.B0(fragmentManager, tag);
    }
}
