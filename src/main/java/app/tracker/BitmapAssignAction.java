package app.tracker;

import android.graphics.Bitmap;

import d3.v0_2;
import mapmarkers.CustomMapMarker;

/**
 * Rebuilds a marker with a new bitmap icon, since the icon is set on the options.
 */
public final class BitmapAssignAction extends m9.h_2 implements l9.l {

   public final e4.e_2 target;

   public final CustomMapMarker holder;

   public final c4.a_2 factory;

   public BitmapAssignAction(e4.e_2 markerOptions, CustomMapMarker customMapMarker, c4.a_2 map) {
      super(1);
      this.target = markerOptions;
      this.holder = customMapMarker;
      this.factory = map;
   }

   @Override
   public Object M(Object obj) {
      Bitmap bitmap = (Bitmap) obj;
      v0_2.g(bitmap, "bitmap");
      target.t = g4.e0_2.n(bitmap);
      // The old marker is removed first so the map never shows two markers for one holder.
      holder.marker.c();
      e4.d_2 marker = factory.a(target);
      // Fails if the map returned no marker, leaving the holder without a live marker.
      v0_2.d(marker);
      holder.marker = marker;
      return b9.j_2.a;
   }
}
