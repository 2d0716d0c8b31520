package app.tracker;

import android.graphics.Bitmap;

import d3.v0_2;

import app.model.UserLocation;

/**
 * Replaces the pair's marker icon with the given bitmap.
 */
public final class BitmapPairUpdater extends m9.h_2 implements l9.l {

   public final b9.d_2<e4.d_2, UserLocation> holder;

   public BitmapPairUpdater(b9.d_2<e4.d_2, UserLocation> pair) {
      super(1);
      this.holder = pair;
   }

   @Override
   public Object M(Object obj) {
      Bitmap bitmap = (Bitmap) obj;
      v0_2.g(bitmap, "bitmap");
      // Updates the existing marker in place rather than creating a new one.
      holder.q.d(g4.e0_2.n(bitmap));
      return b9.j_2.a;
   }
}
