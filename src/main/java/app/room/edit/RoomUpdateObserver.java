/*
 * Handles three more Boolean flags for EditRoomFragment, using the same caseId dispatch as
 * RoomEditObserver. Case 0 sets or clears the name field's error. Case 1 puts the below-minimum
 * message on the capacity field. Any other id resets capacityOverFreeLimit, removes every fragment
 * tagged "upgrade to premium dialog" from the parent fragment manager, and shows a new
 * PremiumUpgradeDialogFragment under that tag. As a result, repeated triggers replace an earlier
 * upgrade dialog instead of adding another on top of it.
 */
package app.room.edit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import premium.PremiumUpgradeDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import valnotia.studios.papanam.R;

/**
 * Shares the caseId dispatch pattern: 0 nameInputError, 1 capacityBelowMinimum, any other value
 * capacityOverFreeLimit.
 */
public final class RoomUpdateObserver implements Observer {
  public final int caseId;
  public final EditRoomFragment fragment;

  public RoomUpdateObserver(EditRoomFragment fragment, int caseId) {
    this.caseId = caseId;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    int i = this.caseId;
    // Passing null to setError clears the field's error.
    String noError = null;
    switch (i) {
      case 0: {
        EditRoomFragment editRoomFragment = this.fragment;
        Boolean show = (Boolean) value;
        Intrinsics.checkNotNullParameter(editRoomFragment, "this$0");
        TextInputLayout textInputLayout = editRoomFragment.nameInputBox;
        if (textInputLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("nameInputBox");
          throw null;
        }
        // A null value from the stream throws here, while the flags start as FALSE.
        Intrinsics.checkNotNullExpressionValue(show, "it");
        textInputLayout.setError(show.booleanValue() ? editRoomFragment.getString(R.string.fill_out_all_fields) : noError);
        return;
      }
      case 1: {
        EditRoomFragment editRoomFragment = this.fragment;
        Boolean show = (Boolean) value;
        Intrinsics.checkNotNullParameter(editRoomFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(show, "it");
        // A false value leaves whatever error the capacity field already shows.
        if (show.booleanValue()) {
          TextInputLayout textInputLayout = editRoomFragment.capacityInputBox;
          if (textInputLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("capacityInputBox");
            throw null;
          }
          String template = editRoomFragment.getString(R.string.less_than_minimum_people);
          Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.less_than_minimum_people)");
          // Capacities below 1 are refused: 0 fills the message's one placeholder, as on creation.
          String message = String.format(template, Arrays.copyOf(new Object[]{0}, 1));
          Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
          textInputLayout.setError(message);
        }
        return;
      }
      default: {
        EditRoomFragment editRoomFragment = this.fragment;
        Boolean show = (Boolean) value;
        Intrinsics.checkNotNullParameter(editRoomFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(show, "it");
        if (show.booleanValue()) {
          EditRoomViewModel editRoomViewModel = editRoomFragment.viewModel;
          if (editRoomViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
          // The flag is reset before acting. A true left in place would be redelivered to the
          // observer registered on view recreation and would open the upgrade dialog again.
          editRoomViewModel.capacityOverFreeLimit.setValue(Boolean.FALSE);
          FragmentManager fragmentManager = editRoomFragment.getParentFragmentManager();
          String template = editRoomFragment.getString(R.string.max_people_room_update_required);
          Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.max_p…ple_room_update_required)");
          // The single format argument is 3, so a "%d" in the template would read "3".
          String message = String.format(template, Arrays.copyOf(new Object[]{3}, 1));
          Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
          // getFragments lists the fragments currently added to the parent manager, which is where
          // the upgrade dialog is shown below.
          Iterable<Fragment> fragments = fragmentManager.getFragments();
          Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
          // Matches are collected into a separate list first and removed afterwards, each in its
          // own transaction.
          ArrayList upgradeDialogs = new ArrayList();
          for (Object fragment : fragments) {
            // Intrinsics.areEqual accepts a null tag, and untagged fragments simply never match.
            if (Intrinsics.areEqual(((Fragment) fragment).getTag(), "upgrade to premium dialog")) {
              upgradeDialogs.add(fragment);
            }
          }
          Iterator upgradeDialogIterator = upgradeDialogs.iterator();
          while (upgradeDialogIterator.hasNext()) {
            Fragment dialog = (Fragment) upgradeDialogIterator.next();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(dialog);
            // FragmentManager runs committed transactions in commit order, so these removals take
            // effect before the show() transaction below.
            transaction.commit();
          }
          PremiumUpgradeDialogFragment premiumUpgradeDialogFragment = new PremiumUpgradeDialogFragment();
          Bundle bundle = new Bundle();
          bundle.putString("extra message", message);
          premiumUpgradeDialogFragment.setArguments(bundle);
          // This tag must stay identical to the one searched above, so that the next trigger finds
          // and removes this dialog.
          premiumUpgradeDialogFragment.show(fragmentManager, "upgrade to premium dialog");
        }
        return;
      }
    }
  }
}
