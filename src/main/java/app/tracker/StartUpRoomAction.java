package app.tracker;

import d3.v0_2;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

/**
 * Confirm action that saves whether the room runs on start-up, in the view model's scope.
 */
public final class StartUpRoomAction extends m9.h_2 implements l9.a_2 {

   public final TrackerActivity activity;

   public final boolean enabled;

   public StartUpRoomAction(TrackerActivity trackerActivity, boolean enabled) {
      super(0);
      this.activity = trackerActivity;
      this.enabled = enabled;
   }

   @Override
   public Object f() {
      TrackerViewModel trackerViewModel = activity.viewModel;
      // Throws when the activity's view model has not been set yet.
      if (trackerViewModel == null) {
         v0_2.m("viewModel");
         throw null;
      }
      // Launched in viewModelScope so the save is cancelled with the view model, not the activity.
      f6.n_2.v(trackerViewModel.viewModelScope, null, 0, new SetRoomToRunOnStartUpContinuation(this.enabled, trackerViewModel, null), 3, null);
      return b9.j_2.a;
   }
}
