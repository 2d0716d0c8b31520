/*
 * Reacts to three Boolean flags from EditRoomViewModel on behalf of EditRoomFragment, with the
 * branch fixed by the caseId given at construction. Case 0 sets or clears the capacity field's
 * error. Case 1 resets showWaitingDialog and then shows a waiting dialog. Any other id puts the
 * premium capacity message on the capacity field. Every branch reads fragment fields assigned in
 * onViewCreated, so the observer must be registered only after those fields are set.
 */
package app.room.edit;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import waiting.WaitingDialogFragment;

import java.util.Arrays;

import valnotia.studios.papanam.R;

/**
 * One observer class serves three LiveData streams; caseId picks the branch, so the id passed at
 * registration must match the stream: 0 capacityInputError, 1 showWaitingDialog, any other value
 * capacityOverPremiumLimit.
 */
public final class RoomEditObserver implements Observer {
  public final int caseId;
  public final EditRoomFragment fragment;

  public RoomEditObserver(EditRoomFragment fragment, int caseId) {
    this.caseId = caseId;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    int i = this.caseId;
    // Passing null to setError clears any error shown on the field.
    String noError = null;
    switch (i) {
      case 0: {
        EditRoomFragment editRoomFragment = this.fragment;
        Boolean show = (Boolean) value;
        Intrinsics.checkNotNullParameter(editRoomFragment, "this$0");
        TextInputLayout textInputLayout = editRoomFragment.capacityInputBox;
        if (textInputLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("capacityInputBox");
          throw null;
        }
        // A null value from the stream throws here. The flags start as FALSE, so only an explicit
        // null reaches this.
        Intrinsics.checkNotNullExpressionValue(show, "it");
        // On true the field shows the "fill out all fields" text, and on false its error is
        // removed.
        textInputLayout.setError(show.booleanValue() ? editRoomFragment.getString(R.string.fill_out_all_fields) : noError);
        return;
      }
      case 1: {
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
          // The flag is reset before the dialog is shown. LiveData redelivers the latest value to
          // a newly registered observer, so a true left in place would open a second dialog when
          // the view is recreated. The resulting false call does nothing.
          editRoomViewModel.showWaitingDialog.setValue(Boolean.FALSE);
          // The dialog goes on the parent's fragment manager, so it is shown beside this dialog
          // rather than nested inside it.
          FragmentManager fragmentManager = editRoomFragment.getParentFragmentManager();
          String message = editRoomFragment.getString(R.string.editing_room_message);
          Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.editing_room_message)");
          WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
          Bundle bundle = new Bundle();
          // WaitingDialogFragment receives its text under the "extra message" key.
          bundle.putString("extra message", message);
          waitingDialogFragment.setArguments(bundle);
          waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
        }
        return;
      }
      default: {
        EditRoomFragment editRoomFragment = this.fragment;
        Boolean show = (Boolean) value;
        Intrinsics.checkNotNullParameter(editRoomFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(show, "it");
        // Only true acts here, and a later false leaves the field's current error unchanged.
        if (show.booleanValue()) {
          TextInputLayout textInputLayout = editRoomFragment.capacityInputBox;
          if (textInputLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("capacityInputBox");
            throw null;
          }
          String template = editRoomFragment.getString(R.string.max_people_people_premium);
          Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.max_people_people_premium)");
          // Arrays.copyOf yields a one-element array holding 30, which fills the template's single
          // format argument. A "%d" placeholder would read "30".
          String message = String.format(template, Arrays.copyOf(new Object[]{30}, 1));
          Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
          textInputLayout.setError(message);
        }
        return;
      }
    }
  }
}
