/*
 * Replaces the icon of an existing map marker with a loaded bitmap, without removing or re-adding
 * the marker. The marker is the first element of the stored marker and user-location pair.
 */
package app.tracker;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import app.model.UserLocation;

public final class BitmapPairUpdater extends Lambda<Unit> implements Function1<Bitmap, Unit> {

   public final Pair<Marker, UserLocation> markerAndUser;

   public BitmapPairUpdater(Pair<Marker, UserLocation> pair) {
      super(1);
      this.markerAndUser = pair;
   }

   @Override
   public Unit invoke(Bitmap bitmap) {
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      // Only the icon changes here; the UserLocation half of the pair is never read.
      markerAndUser.getFirst().setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
      return Unit.INSTANCE;
   }
}
