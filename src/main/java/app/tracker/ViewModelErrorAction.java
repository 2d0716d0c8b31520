package app.tracker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Error callback that reports the sharing flag as not set, whatever the exception was.
 */
public final class ViewModelErrorAction extends Lambda<Unit> implements Function1<Exception, Unit> {

   public final TrackerViewModel viewModel;

   public ViewModelErrorAction(TrackerViewModel trackerViewModel) {
      super(1);
      this.viewModel = trackerViewModel;
   }

   @Override
   public Unit invoke(Exception exception) {
      Intrinsics.checkNotNullParameter(exception, "$noName_0");
      // Posting false lets observers show that setting the sharing flag failed.
      viewModel.sharingSetLive.postValue(Boolean.FALSE);
      return Unit.INSTANCE;
   }
}
