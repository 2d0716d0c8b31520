/*
 * Tints a menu item's icon and title with one color taken from the tracker activity's theme.
 * Callers pass the item and a theme attribute id, and the same resolved color is used for both
 * parts.
 */
package app.tracker;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class MenuItemTinter extends Lambda implements Function2 {

   public final TrackerActivity activity;

   public MenuItemTinter(TrackerActivity trackerActivity) {
      super(2);
      this.activity = trackerActivity;
   }

   @Override
   public Object invoke(Object item, Object attribute) {
      MenuItem menuItem = (MenuItem) item;
      // The second argument must be a boxed Number holding the attribute id; any other type throws
      // ClassCastException.
      int colorAttribute = ((Number) attribute).intValue();
      Intrinsics.checkNotNullParameter(menuItem, "item");
      TrackerActivity trackerActivity = activity;
      Intrinsics.checkNotNullParameter(trackerActivity, "context");
      TypedValue typedValue = new TypedValue();
      // Passing true makes resolveAttribute follow theme references, so data holds the final color
      // value rather than a reference.
      trackerActivity.getTheme().resolveAttribute(colorAttribute, typedValue, true);
      int color = typedValue.data;
      // SRC_ATOP paints the color only where the icon is opaque, so the icon keeps its shape.
      menuItem.getIcon().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP));
      SpannableString spannableString = new SpannableString(menuItem.getTitle().toString());
      // The span runs from 0 to the title's length, so every character takes the color.
      spannableString.setSpan(new ForegroundColorSpan(color), 0, menuItem.getTitle().length(), 0);
      menuItem.setTitle(spannableString);
      return Unit.INSTANCE;
   }
}
