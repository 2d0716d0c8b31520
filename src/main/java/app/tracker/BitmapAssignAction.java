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

   public final MarkerOptions markerOptions;

   public final CustomMapMarker customMarker;

   public final GoogleMap map;

   public BitmapAssignAction(MarkerOptions markerOptions, CustomMapMarker customMapMarker, GoogleMap map) {
      super(1);
      this.markerOptions = markerOptions;
      this.customMarker = customMapMarker;
      this.map = map;
   }

   @Override
   public Unit invoke(Bitmap bitmap) {
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
      // The old marker is removed first so the map never shows two markers for one member.
      customMarker.marker.remove();
      Marker marker = map.addMarker(markerOptions);
      // Fails if the map returned no marker, leaving the member without a live marker.
      Intrinsics.checkNotNull(marker);
      customMarker.marker = marker;
      return Unit.INSTANCE;
   }
}
