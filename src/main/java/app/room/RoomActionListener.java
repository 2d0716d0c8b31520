package app.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.AlertDialogFragment;
import app.model.Tracker;
import app.util.AlertDialogViewModelFactory;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import ui.dialog.AlertDialogViewModel;

import premium.PremiumUpgradeDialogFragment;

/**
 * Kind 0 handles new-password generation; any other kind copies the room password through the
 * copyRoomPassword flag.
 */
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
        switch (kind) {
            default: {
                RoomInfoFragment this$0 = this.fragment;
                Intrinsics.checkNotNullParameter(this$0,"this$0");
                RoomViewModel viewModel = this$0.viewModel;
                if (viewModel != null) {
                    FirebaseAnalytics analytics = viewModel.analytics;
                    Intrinsics.checkNotNullParameter(analytics,"analytics");
                    String value = String.valueOf(1);
                    Intrinsics.checkNotNullParameter(value,"value");
                    Bundle bundle = new Bundle();
                    bundle.putString("value",value);
                    // The observer watching copyRoomPassword does the clipboard copy and resets
                    // the flag to false.
                    analytics.logEvent("copy_room_password",bundle);
                    viewModel.copyRoomPassword.postValue(Boolean.valueOf(1 != 0));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            case 0:
                final RoomInfoFragment this$01 = this.fragment;
                Intrinsics.checkNotNullParameter(this$01,"this$0");
                RoomViewModel viewModel = this$01.viewModel;
                if (viewModel != null) {
                    final Tracker tracker = viewModel.tracker;
                    if (tracker != null) {
                        // Only premium users may generate a new password; others get the upgrade
                        // dialog instead.
                        if (viewModel.preferencesRepo.isPremium()) {
                            GeneratePasswordAction action = new GeneratePasswordAction(this$01,tracker);
                            Context context = this$01.requireContext();
                            final FragmentManager fragmentManager = this$01.getParentFragmentManager();
                            final String waitingMessage = this$01.getString(valnotia.studios.papanam.R.string.confirm_generate_new_password);
                            Intrinsics.checkNotNullExpressionValue(waitingMessage,"getString(R.string.confirm_generate_new_password)");
                            // Assumes the context is the activity and implements
                            // ViewModelStoreOwner; any other context fails this cast.
                            ViewModelStoreOwner activity = (ViewModelStoreOwner) context;
                            final AlertDialogViewModelFactory factory = new AlertDialogViewModelFactory();
                            androidx.lifecycle.ViewModel viewModel2 = new ViewModelProvider(activity, factory).get(AlertDialogViewModel.class);
                            Intrinsics.checkNotNullExpressionValue(viewModel2,"ViewModelProvider(\n     \u2026entViewModel::class.java)");
                            AlertDialogViewModel vm = (AlertDialogViewModel) viewModel2;
                            // The dialog reads its message and confirm action from the shared view
                            // model, so these are set before it is shown.
                            vm.message = waitingMessage;
                            vm.onConfirm = action;
                            vm.onCancel = null;
                            // Not cancelable and with no cancel action, so confirming is the only
                            // way to run the generation action.
                            vm.cancelable = false;
                            final AlertDialogFragment dialog2 = new AlertDialogFragment();
                            dialog2.show(fragmentManager,null);
                            return;
                        } else {
                            final FragmentManager managerForNow = this$01.getParentFragmentManager();
                            final String messageNeedUpgrade = this$01.getString(valnotia.studios.papanam.R.string.generating_new_password_upgrade_required);
                            Intrinsics.checkNotNullExpressionValue(messageNeedUpgrade,"getString(R.string.gener\u2026assword_upgrade_required)");
                            Iterable<Fragment> fragments = managerForNow.getFragments();
                            Intrinsics.checkNotNullExpressionValue(fragments,"fragmentManager.fragments");
                            // Matches are collected first and removed after the loop, so the
                            // manager's fragment list is not changed while it is being iterated.
                            ArrayList<Fragment> matching = new ArrayList<>();
                            for (final Fragment dialog3 : fragments) {
                                if (Intrinsics.areEqual(dialog3.getTag(),"upgrade to premium dialog")) {
                                    matching.add(dialog3);
                                }
                            }
                            // drop any upgrade dialog already shown before showing a new one
                            for (final Fragment dialog4 : matching) {
                                // One commit per matching dialog, so an upgrade dialog still on
                                // screen is removed before another opens under the same tag.
                                final androidx.fragment.app.FragmentTransaction transaction = managerForNow.beginTransaction();
                                transaction.remove(dialog4);
                                transaction.commit();
                            }
                            final PremiumUpgradeDialogFragment upgradeDialog = new PremiumUpgradeDialogFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putString("extra message",messageNeedUpgrade);
                            upgradeDialog.setArguments(bundle);
                            // The tag must match the one searched for above, or repeated taps
                            // would stack dialogs.
                            upgradeDialog.show(managerForNow,"upgrade to premium dialog");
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
