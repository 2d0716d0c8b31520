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

/**
 * Replaces the pair's marker icon with the given bitmap.
 */
public final class BitmapPairUpdater extends Lambda<Unit> implements Function1<Bitmap, Unit> {

   public final Pair<Marker, UserLocation> holder;

   public BitmapPairUpdater(Pair<Marker, UserLocation> pair) {
      super(1);
      this.holder = pair;
   }

   @Override
   public Unit invoke(Bitmap obj) {
      Bitmap bitmap = (Bitmap) obj;
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      // Updates the existing marker in place rather than creating a new one.
      holder.getFirst().setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
      return Unit.INSTANCE;
   }
}
