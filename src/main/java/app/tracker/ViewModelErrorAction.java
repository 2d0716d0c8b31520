package app.tracker;

import d3.v0_2;

/**
 * Error callback that clears the detail flag whatever the exception was.
 */
public final class ViewModelErrorAction extends m9.h_2 implements l9.l {

   public final TrackerViewModel viewModel;

   public ViewModelErrorAction(TrackerViewModel trackerViewModel) {
      super(1);
      this.viewModel = trackerViewModel;
   }

   @Override
   public Object M(Object obj) {
      v0_2.g((Exception) obj, "$noName_0");
      // Posting false lets observers hide the detail state after a failure.
      viewModel.detailLive.j(Boolean.FALSE);
      return b9.j_2.a;
   }
}
