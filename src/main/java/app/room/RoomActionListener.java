/*
 * Handles two click actions for the room info screen, chosen by the kind passed in. Kind 0 asks to
 * generate a new room password, and every other kind requests copying the current password. Both
 * paths read the fragment's RoomViewModel, which must already be initialised. Generation goes
 * ahead only for premium users; others get an upgrade dialog instead, and nothing happens while
 * the view model has no tracker. The copy path only logs and posts a flag; the copying itself
 * happens in the observer of copyRoomPassword.
 */
package app.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.AlertDialogFragment;
import app.model.Tracker;
import app.util.AlertDialogViewModelFactory;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import ui.dialog.AlertDialogViewModel;

import premium.PremiumUpgradeDialogFragment;

public final class RoomActionListener implements View.OnClickListener
{
    public final int kind;
    public final RoomInfoFragment fragment;

    public RoomActionListener(RoomInfoFragment roomInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = roomInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        // The default label comes first in the source but catches only kinds other than 0. Each of
        // its branches returns or throws, so it never falls through into case 0.
        switch (kind) {
            default: {
                RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                RoomViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    FirebaseAnalytics analytics = viewModel.analytics;
                    Intrinsics.checkNotNullParameter(analytics,"analytics");
                    // The analytics event always carries the string "1" under the key "value".
                    String value = String.valueOf(1);
                    Intrinsics.checkNotNullParameter(value,"value");
                    Bundle bundle = new Bundle();
                    bundle.putString("value",value);
                    analytics.logEvent("copy_room_password",bundle);
                    // postValue delivers TRUE on the main thread later. RoomResultObserver's
                    // default branch then resets the flag to FALSE and copies tracker.password.
                    viewModel.copyRoomPassword.postValue(Boolean.TRUE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            case 0:
                final RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                RoomViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    final Tracker tracker = viewModel.tracker;
                    // With no tracker loaded yet, the click is ignored.
                    if (tracker != null) {
                        if (viewModel.preferencesRepo.isPremium()) {
                            GeneratePasswordAction action = new GeneratePasswordAction(fragment,tracker);
                            Context context = fragment.requireContext();
                            final FragmentManager fragmentManager = fragment.getParentFragmentManager();
                            final String confirmMessage = fragment.getString(valnotia.studios.papanam.R.string.confirm_generate_new_password);
                            Intrinsics.checkNotNullExpressionValue(confirmMessage,"getString(R.string.confirm_generate_new_password)");
                            // The context must be the host and implement ViewModelStoreOwner; any
                            // other context type fails this cast with a ClassCastException.
                            ViewModelStoreOwner activity = (ViewModelStoreOwner) context;
                            final AlertDialogViewModelFactory factory = new AlertDialogViewModelFactory();
                            // The AlertDialogViewModel is scoped to the host activity, not to this
                            // fragment. The confirm text and the GeneratePasswordAction callback
                            // are set on it instead of being passed as dialog arguments, and the
                            // dialog is shown with no arguments and no tag.
                            AlertDialogViewModel dialogViewModel = new ViewModelProvider(activity, factory).get(AlertDialogViewModel.class);
                            Intrinsics.checkNotNullExpressionValue(dialogViewModel,"ViewModelProvider(\n     \u2026entViewModel::class.java)");
                            dialogViewModel.message = confirmMessage;
                            dialogViewModel.onConfirm = action;
                            dialogViewModel.onCancel = null;
                            // Every field is set on each click, which overwrites whatever an
                            // earlier dialog left on this shared, activity-scoped view model.
                            dialogViewModel.cancelable = false;
                            final AlertDialogFragment dialog = new AlertDialogFragment();
                            dialog.show(fragmentManager,null);
                            return;
                        } else {
                            final FragmentManager upgradeFragmentManager = fragment.getParentFragmentManager();
                            final String messageNeedUpgrade = fragment.getString(valnotia.studios.papanam.R.string.generating_new_password_upgrade_required);
                            Intrinsics.checkNotNullExpressionValue(messageNeedUpgrade,"getString(R.string.gener\u2026assword_upgrade_required)");
                            // Fragments with the upgrade tag are gathered into a separate list
                            // first. Each is then removed in its own transaction, and these
                            // commits are queued ahead of the show below, which also commits.
                            Iterable<Fragment> fragments = upgradeFragmentManager.getFragments();
                            Intrinsics.checkNotNullExpressionValue(fragments,"fragmentManager.fragments");
                            ArrayList<Fragment> matching = new ArrayList<>();
                            for (final Fragment shown : fragments) {
                                if (Intrinsics.areEqual(shown.getTag(),"upgrade to premium dialog")) {
                                    matching.add(shown);
                                }
                            }
                            // drop any upgrade dialog already shown before showing a new one
                            for (final Fragment oldDialog : matching) {
                                final androidx.fragment.app.FragmentTransaction transaction = upgradeFragmentManager.beginTransaction();
                                transaction.remove(oldDialog);
                                transaction.commit();
                            }
                            final PremiumUpgradeDialogFragment upgradeDialog = new PremiumUpgradeDialogFragment();
                            final Bundle bundle = new Bundle();
                            // The upgrade text goes in under "extra message", the same key
                            // GeneratePasswordAction uses for its waiting dialog.
                            bundle.putString("extra message",messageNeedUpgrade);
                            upgradeDialog.setArguments(bundle);
                            upgradeDialog.show(upgradeFragmentManager,"upgrade to premium dialog");
                            return;
                        }
                    }
                    else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
