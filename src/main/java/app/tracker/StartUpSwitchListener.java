/*
 * Handles a change of the start-up switch by asking for confirmation instead of applying it. It
 * builds a StartUpRoomAction for the new state and stores the matching message and that action in
 * the activity's AlertDialogViewModel. It then shows a non-cancelable AlertDialogFragment and
 * flips the switch back.
 */
package app.tracker;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AlertDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.AlertDialogViewModel;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class StartUpSwitchListener implements CompoundButton.OnCheckedChangeListener {

   public final TrackerActivity activity;

   public final SwitchCompat startUpRoomSwitch;

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(startUpRoomSwitch, "$startUpRoomSwitch");
      StartUpRoomAction startUpRoomAction = new StartUpRoomAction(activity, isChecked);
      int messageId = R.string.add_room_start_up;
      // Example: switching on gives isChecked true and the add message, while switching off gives
      // the remove message.
      if (!isChecked) {
         messageId = R.string.remove_room_start_up;
      }
      FragmentManager fm = activity.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
      String message = activity.getString(messageId);
      Intrinsics.checkNotNullExpressionValue(message, "getString(message)");
      // Look up the dialog's view model in the activity's store, creating it when missing
      ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();
      // The view model is kept in the activity's store, so a fragment asking that same store gets
      // this instance. Each change overwrites its fields.
      AlertDialogViewModel dialogViewModel = new ViewModelProvider(activity, factory).get(AlertDialogViewModel.class);
      Intrinsics.checkNotNullExpressionValue(dialogViewModel, "ViewModelProvider(\n     \u2026entViewModel::class.java)");
      dialogViewModel.message = message;
      dialogViewModel.onConfirm = startUpRoomAction;
      // With onCancel null and cancelable false, confirm is the only action wired through the view
      // model.
      dialogViewModel.onCancel = null;
      dialogViewModel.cancelable = false;
      new AlertDialogFragment().show(fm, null);
      // The checked state has already changed when this callback runs, so toggle puts the switch
      // back to its earlier state until the action is confirmed.
      startUpRoomSwitch.toggle();
   }

   public StartUpSwitchListener(TrackerActivity trackerActivity, SwitchCompat startUpRoomSwitch) {
      this.activity = trackerActivity;
      this.startUpRoomSwitch = startUpRoomSwitch;
   }
}
