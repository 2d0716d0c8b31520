/*
 * Observes a LiveData list and, on each change, launches UnreadMessageCheck in the tracker view
 * model's scope. The check gets the new list, the tracker id and the process callback. Each
 * emission starts its own coroutine without waiting for the one before.
 */
package app.tracker;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

public final class TrackerListObserver implements Observer {

   public final TrackerViewModel viewModel;

   public final String trackerId;

   public final Function1 process;

   public TrackerListObserver(TrackerViewModel trackerViewModel, String trackerId, Function1 process) {
      this.viewModel = trackerViewModel;
      this.trackerId = trackerId;
      this.process = process;
   }

   @Override
   public final void onChanged(Object object) {
      TrackerViewModel trackerViewModel = viewModel;
      String id = trackerId;
      Function1 onResult = process;
      // The value is cast to a raw List; a non-list value throws ClassCastException.
      List records = (List) object;
      Intrinsics.checkNotNullParameter(trackerViewModel, "this$0");
      Intrinsics.checkNotNullParameter(id, "$trackerId");
      Intrinsics.checkNotNullParameter(onResult, "$process");
      // onChanged returns at once; the result reaches process only from inside the launched
      // coroutine.
      BuildersKt.launch(trackerViewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnreadMessageCheck(records, trackerViewModel, id, onResult));
   }

}
