/*
 * Tints a menu item with a color taken from the activity's theme. The attribute id is resolved
 * with references followed. The resulting data goes to the icon as an SRC_ATOP color filter and to
 * the whole title as a foreground color span.
 */
package app.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;


import valnotia.studios.papanam.ui.main.MainActivity;

public final class MenuTintAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final MainActivity activity;

    public MenuTintAction(MainActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object item, Object colorAttr) {
        MenuItem menuItem = (MenuItem) item;
        int colorAttrId = ((Number) colorAttr).intValue();
        Intrinsics.checkNotNullParameter(menuItem, "item");
        Context context = activity;
        Intrinsics.checkNotNullParameter(context, "context");
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(colorAttrId, value, true);
        int color = value.data;

        // The item must have an icon; getIcon returns null otherwise and the next line throws.
        Drawable icon = menuItem.getIcon();
        icon.setColorFilter(androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, androidx.core.graphics.BlendModeCompat.SRC_ATOP));

        SpannableString titleSpan = new SpannableString(menuItem.getTitle().toString());
        // The span runs from 0 to the title length, e.g. 0 to 6 for "Logout", colouring every
        // character.
        titleSpan.setSpan(new ForegroundColorSpan(color), 0, menuItem.getTitle().length(), 0);
        menuItem.setTitle(titleSpan);

        return kotlin.Unit.INSTANCE;
    }
}
