/*
 * Replaces any upgrade dialog on the fragment's parent FragmentManager with a fresh
 * PremiumUpgradeDialogFragment. It formats location_frequency_upgrade_required with "30 seconds",
 * removes each fragment tagged "upgrade to premium dialog", then calls
 * DialogLauncher.showWithArgument with "extra message", the formatted text, the new dialog, the
 * manager and that same tag.
 */
package ui.tracker.frequency;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ads.DialogLauncher;
import app.util.compat.AppUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import valnotia.studios.papanam.R;

import premium.PremiumUpgradeDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class ShowUpgradeDialogLambda extends Lambda<Unit>
    implements Function0<Unit> {
    public final LocationFrequencyFragment fragment;

    public ShowUpgradeDialogLambda(LocationFrequencyFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
        String format = this.fragment.getString(R.string.location_frequency_upgrade_required);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.locat\u2026equency_upgrade_required)");

        // Arrays.copyOf of a one-element array just supplies String.format with the single
        // argument "30 seconds".
        String message = String.format(format, Arrays.copyOf(new Object[]{"30 seconds"}, 1));

        Collection fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");

        // Collect earlier upgrade dialogs first, then remove them.
        ArrayList<Fragment> existingDialogs = new ArrayList<>();
        // Removal is kept out of this loop so the fragments collection is not changed while it is
        // being iterated.
        for (Object element : fragments) {
            String tag = ((Fragment) element).getTag();
            // areEqual accepts null, so untagged fragments are skipped instead of causing an
            // exception.
            boolean isUpgradeDialog = Intrinsics.areEqual(tag, "upgrade to premium dialog");
            if (isUpgradeDialog) {
                existingDialogs.add((Fragment) element);
            }
        }
        for (Fragment existingDialog : existingDialogs) {
            AppUtils.removeFragment(fragmentManager, existingDialog);
        }

        PremiumUpgradeDialogFragment dialog = new PremiumUpgradeDialogFragment();

        DialogLauncher.showWithArgument(
                "extra message",
                message,
                dialog,
                fragmentManager,
                "upgrade to premium dialog");
        return Unit.INSTANCE;
    }
}
