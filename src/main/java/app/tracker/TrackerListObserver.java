package app.tracker;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

/**
 * For each tracker list update, starts an unread message check in the view model's scope.
 */
public final class TrackerListObserver implements Observer {

   public final TrackerViewModel viewModel;

   public final String trackerId;

   public final Function1 process;

   public TrackerListObserver(TrackerViewModel trackerViewModel, String str, Function1 function1) {
      this.viewModel = trackerViewModel;
      this.trackerId = str;
      this.process = function1;
   }

   @Override
   public final void onChanged(Object object) {
      TrackerViewModel trackerViewModel = viewModel;
      String str = trackerId;
      Function1 function1 = process;
      List list = (List) object;
      Intrinsics.checkNotNullParameter(trackerViewModel, "this$0");
      Intrinsics.checkNotNullParameter(str, "$trackerId");
      Intrinsics.checkNotNullParameter(function1, "$process");
      // Each change launches a new coroutine; earlier checks are not cancelled, so several may run
      // at once.
      BuildersKt.launch(trackerViewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnreadMessageCheck(list, trackerViewModel, str, function1));
   }

}
