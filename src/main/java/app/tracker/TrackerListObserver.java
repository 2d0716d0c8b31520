package app.tracker;

import androidx.lifecycle.Observer;

import d3.v0_2;

import java.util.List;

/**
 * For each tracker list update, starts an unread message check in the view model's scope.
 */
public final class TrackerListObserver implements Observer {

   public final TrackerViewModel viewModel;

   public final String trackerId;

   public final l9.l process;

   public TrackerListObserver(TrackerViewModel trackerViewModel, String str, l9.l function1) {
      this.viewModel = trackerViewModel;
      this.trackerId = str;
      this.process = function1;
   }

   @Override
   public final void onChanged(Object object) {
      TrackerViewModel trackerViewModel = viewModel;
      String str = trackerId;
      l9.l function1 = process;
      List list = (List) object;
      v0_2.g(trackerViewModel, "this$0");
      v0_2.g(str, "$trackerId");
      v0_2.g(function1, "$process");
      // Each change launches a new coroutine; earlier checks are not cancelled, so several may run
      // at once.
      f6.n_2.v(trackerViewModel.viewModelScope, null, 0, new UnreadMessageCheck(list, trackerViewModel, str, function1, null), 3, null);
   }

}
