/*
 * Shows a full-screen dialog for choosing a tracker marker's colour. onViewCreated binds the
 * views, reads the tracker id from the arguments, builds analytics and a database repo, and
 * fetches a MarkerColorViewModel from the hosting context's store. It then observes the model's
 * changed and failed flags and connects the hue seek bar. The seek bar listener writes the hue
 * back into that shared model, which is why the bar is set from the model's hue last, after every
 * field is ready.
 */
package app.colormarker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.policy.ResultObserver;
import app.tracker.create.FragmentEventObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.MarkerColorViewModelFactory;
import app.datasource.repo.FirebaseDatabaseRepo;

import app.tracker.TrackerHelpers;

import com.google.firebase.analytics.FirebaseAnalytics;

import ad.bridge.ViewUtils;

import valnotia.studios.papanam.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class MarkerColorFragment extends FullScreenDialogFragment {
   public LinearLayout colorDisplayView;
   public SeekBar hueSeekBar;
   public MarkerColorViewModel viewModel;
   public View changeMarkerColorButton;
   public String trackerId;


   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      this.colorDisplayView = (LinearLayout) ViewUtils.findRequiredView(view, "view", R.id.colorDisplayView, "findViewById(R.id.colorDisplayView)");
      View foundView = view.findViewById(R.id.hueSeekBar);
      Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(R.id.hueSeekBar)");
      this.hueSeekBar = (SeekBar) foundView;
      foundView = view.findViewById(R.id.changeMarkerColorButton);
      Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(R.id.changeMarkerColorButton)");
      this.changeMarkerColorButton = foundView;
      // The "extra tracker id" argument is required; a missing value fails at checkNotNull before
      // any listener is attached.
      String trackerId = this.requireArguments().getString("extra tracker id");
      Intrinsics.checkNotNull(trackerId);
      this.trackerId = trackerId;
      foundView = this.changeMarkerColorButton;
      if (foundView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("changeMarkerColorButton");
         throw null;
      }

      foundView.setOnClickListener(new DialogActionClickListener(this, 10));
      Context context = this.requireContext();
      ContextHolder contextHolder = new ContextHolder(context);
      AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
      FirebaseAnalytics analytics = analyticsBuilder.initAnalytics();
      FirebaseDatabaseRepo databaseRepo = analyticsBuilder.createDatabaseRepo();
      // The model is scoped to the context's store rather than to this fragment, so the hue
      // outlives this dialog; a context that is not a ViewModelStoreOwner makes this cast throw.
      ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
      MarkerColorViewModelFactory factory = new MarkerColorViewModelFactory(analytics, databaseRepo);
      MarkerColorViewModel storedModel = new ViewModelProvider(owner, factory).get(MarkerColorViewModel.class);

      Intrinsics.checkNotNullExpressionValue(storedModel, "firebaseAnalytics: Fireb\u2026entViewModel::class.java)");
      this.viewModel = storedModel;
      // Both observers use the view's lifecycle, so they stop when the view is destroyed and are
      // registered afresh on each onViewCreated.
      this.viewModel.colorChanged.observe(this.getViewLifecycleOwner(), new ResultObserver(this, analyticsBuilder, 1));
      MarkerColorViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.changeFailed.observe(this.getViewLifecycleOwner(), new FragmentEventObserver(this, 2));
      SeekBar seekBar = this.hueSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hueSeekBar");
         throw null;
      }

      // The listener goes on before setProgress so that the restored hue also repaints the preview
      // through onProgressChanged.
      seekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));
      seekBar = this.hueSeekBar;
      if (seekBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hueSeekBar");
         throw null;
      }

      model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      // Pushes the model's hue into the bar: the random starting hue for a new model, otherwise
      // the last one chosen.
      seekBar.setProgress(model.hue);
      
   }

   public static final int DEFAULT_PROGRESS = 0;

   
   
   /**
    * Passes the layout and the MATCH_PARENT and WRAP_CONTENT size constants to
    * FullScreenDialogFragment.
    */
   public MarkerColorFragment() {
      super(R.layout.change_marker_color_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
   }
}
