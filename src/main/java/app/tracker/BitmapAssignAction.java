package app.tracker;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import mapmarkers.CustomMapMarker;

/**
 * Rebuilds a marker with a new bitmap icon, since the icon is set on the options.
 */
public final class BitmapAssignAction extends Lambda<Unit> implements Function1<Bitmap, Unit> {

   public final MarkerOptions target;

   public final CustomMapMarker holder;

   public final GoogleMap factory;

   public BitmapAssignAction(MarkerOptions markerOptions, CustomMapMarker customMapMarker, GoogleMap map) {
      super(1);
      this.target = markerOptions;
      this.holder = customMapMarker;
      this.factory = map;
   }

   @Override
   public Unit invoke(Bitmap obj) {
      Bitmap bitmap = (Bitmap) obj;
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      target.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
      // The old marker is removed first so the map never shows two markers for one holder.
      holder.marker.remove();
      Marker marker = factory.addMarker(target);
      // Fails if the map returned no marker, leaving the holder without a live marker.
      Intrinsics.checkNotNull(marker);
      holder.marker = marker;
      return Unit.INSTANCE;
   }
}
