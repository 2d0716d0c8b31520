/*
 * Keeps a marker-colour preview in step with the hue seek bar. Each progress change repaints
 * MarkerColorFragment's colour view with LocationUtils.hsvToRgb of the progress and stores the
 * progress as the view model's hue. It reads the fragment's fields, so it must only receive events
 * after onViewCreated has set them.
 */
package app.colormarker;

import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

import app.util2.LocationUtils;

public final class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final MarkerColorFragment fragment;


   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LinearLayout displayView = this.fragment.colorDisplayView;
      if (displayView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("colorDisplayView");
         throw null;
      }

      // The progress is passed straight through as a float, and fromUser is not checked, so
      // programmatic changes repaint too.
      displayView.setBackground(new ColorDrawable(LocationUtils.hsvToRgb((float) progress)));
      MarkerColorViewModel model = this.fragment.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.hue = progress;
   }

   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   public HueSeekBarListener(MarkerColorFragment fragment) {
      this.fragment = fragment;
   }
}
