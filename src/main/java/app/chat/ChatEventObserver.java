/*
 * Shows one-shot chat notices driven by view-model LiveData: a toast while a room is loading, a
 * toast when fields are missing, and a premium upgrade dialog when sending hits a cooldown. Each
 * instance serves one LiveData, chosen by caseId. Every branch first writes FALSE or null back to
 * that LiveData and then shows its notice. The write-back returns as a value the branch ignores,
 * so a notice is not shown again when the observer is re-attached. The fragment's viewModel must
 * be set before any value arrives, or the branch throws.
 */
package app.chat;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

import valnotia.studios.papanam.R;
import premium.PremiumUpgradeDialogFragment;

public final class ChatEventObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged: 0 for the room-loading flag, 1 for the missing-fields flag,
     * and any other value for the cooldown seconds. Pairing a caseId with the wrong LiveData makes
     * that branch's cast throw ClassCastException.
     */
    public final int caseId;
    public final MessagesFragment fragment;

    public ChatEventObserver(MessagesFragment messagesFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = messagesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0: {
                Boolean isRoomLoading = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // A null Boolean throws here, so the observed LiveData must always hold TRUE or
                // FALSE; roomLoading starts as FALSE.
                Intrinsics.checkNotNullExpressionValue(isRoomLoading, "it");
                if (isRoomLoading.booleanValue()) {
                    ChatViewModel chatViewModel = this.fragment.viewModel;
                    if (chatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset before the toast, because LiveData hands its latest value to an
                    // observer that becomes active again. Leaving TRUE would repeat the toast.
                    chatViewModel.roomLoading.setValue(Boolean.FALSE);
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when the value arrives.
                    Context toastContext = this.fragment.requireContext();
                    String message = this.fragment.getString(R.string.room_loading);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.room_loading)");
                    Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                Boolean isFieldMissing = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isFieldMissing, "it");
                if (isFieldMissing.booleanValue()) {
                    ChatViewModel chatViewModel = this.fragment.viewModel;
                    if (chatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    chatViewModel.fillFieldsError.setValue(Boolean.FALSE);
                    Context toastContext = this.fragment.requireContext();
                    String message = this.fragment.getString(R.string.fill_out_all_fields);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.fill_out_all_fields)");
                    Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Null means no cooldown is pending. It is also the value this branch writes back
                // below, so a null does nothing.
                Long waitSeconds = (Long) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                if (waitSeconds != null) {
                    ChatViewModel chatViewModel = this.fragment.viewModel;
                    if (chatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared to null first, so the dialog is not shown again for the same
                    // cooldown value.
                    chatViewModel.sendCooldown.setValue(null);
                    FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
                    String messageFormat = this.fragment.getString(R.string.wait_sending_message_upgrade_required);
                    Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(R.string.wait_\u2026message_upgrade_required)");
                    // The format gets two positional arguments: the wait in seconds first, then
                    // the fixed number 80.
                    String message = String.format(messageFormat, Arrays.copyOf(new Object[]{waitSeconds, Integer.valueOf(80)}, 2));
                    Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                    // Collects every fragment tagged "upgrade to premium dialog" before removing
                    // any, then removes each in its own committed transaction. Those transactions
                    // queue ahead of the one show() commits, so afterwards only the new dialog
                    // carries the tag.
                    Iterable fragments = fragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                    // Remove any upgrade dialog that is already showing before showing a new one
                    ArrayList upgradeDialogs = new ArrayList<>();
                    for (Object shownFragment : fragments) {
                        if (Intrinsics.areEqual(((Fragment) shownFragment).getTag(), "upgrade to premium dialog")) {
                            upgradeDialogs.add(shownFragment);
                        }
                    }
                    for (Fragment shown : (ArrayList<Fragment>) upgradeDialogs) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(shown);
                        transaction.commit();
                    }
                    PremiumUpgradeDialogFragment upgradeDialog = new PremiumUpgradeDialogFragment();
                    Bundle bundle = new Bundle();
                    // The text is stored under the key "extra message", the key the dialog must
                    // read its arguments by.
                    bundle.putString("extra message", message);
                    upgradeDialog.setArguments(bundle);
                    // This tag must stay equal to the one matched in the removal loop above.
                    upgradeDialog.show(fragmentManager, "upgrade to premium dialog");
                }
                return;
            }
        }
    }
}
