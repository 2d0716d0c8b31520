/*
 * Confirm action for the start-up switch. It launches a coroutine in the tracker view model's
 * scope, and that coroutine runs SetRoomToRunOnStartUpContinuation with the flag fixed at
 * construction.
 */
package app.tracker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class StartUpRoomAction extends Lambda implements Function0 {

   public final TrackerActivity activity;

   public final boolean enabled;

   public StartUpRoomAction(TrackerActivity trackerActivity, boolean enabled) {
      super(0);
      this.activity = trackerActivity;
      this.enabled = enabled;
   }

   @Override
   public Object invoke() {
      TrackerViewModel trackerViewModel = activity.viewModel;
      // Throws if the activity's viewModel has not been assigned yet.
      if (trackerViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // launch returns at once, so invoke finishes before the room setting is written; the
      // coroutine belongs to the view model's scope, not the activity.
      BuildersKt.launch(trackerViewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetRoomToRunOnStartUpContinuation(this.enabled, trackerViewModel));
      return Unit.INSTANCE;
   }
}
