/*
 * Runs when the user leaves the room. It shows a waiting dialog with the leaving message, then
 * asks the activity's view model to leave the tracker.
 */
package app.tracker;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import dialogs.DialogUtils;
import waiting.WaitingDialogFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class LeaveRoomAction extends Lambda implements Function0 {

   public final TrackerActivity activity;

   public LeaveRoomAction(TrackerActivity trackerActivity) {
      super(0);
      this.activity = trackerActivity;
   }

   @Override
   public Object invoke() {
      FragmentManager fm = activity.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
      String message = activity.getString(R.string.leaving_room_message);
      // The dialog is shown before leaveTracker is called, so it is already up while leaving runs.
      DialogUtils.showDialog("extra message", message,
            new WaitingDialogFragment(), fm,
            "waiting dialog fragment");
      TrackerViewModel trackerViewModel = activity.viewModel;
      // viewModel is set later in the activity; if it is still unset, this throws and the tracker
      // is never left, though the dialog is already showing.
      if (trackerViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      trackerViewModel.leaveTracker();
      return Unit.INSTANCE;
   }
}
