/*
 * Wraps the platform time picker in the app's picker theme with a 12-hour clock and lets a tap
 * outside cancel it. After show(), the negative and positive buttons get the theme's primary text
 * color and a ripple background.
 */
package app.ads;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

public final class TimeSetDialog extends TimePickerDialog {
    public TimeSetDialog(Context context, TimePickerDialog.OnTimeSetListener onTimeSetListener, int hourOfDay, int minute) {
        // hourOfDay is 0 to 23 even though the picker shows AM/PM. The final false turns off the
        // 24-hour view.
        super(context, R.style.Theme_SimpleRealTimeLocationApp_DateTimePickerDialogStyle, onTimeSetListener, hourOfDay, minute, false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void show() {
        // Must come before styling, because getButton returns null until the dialog has been
        // created.
        super.show();
        // Gives a dialog button the theme's primary text color and a ripple background.
        final class ButtonStyler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object which) {
                int whichButton = ((Number) which).intValue();
                Button button = TimeSetDialog.this.getButton(whichButton);
                Context context = button.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                TypedValue value = new TypedValue();
                // With resolveRefs set to true, value.data holds the resolved colorPrimary color
                // int for this dialog's theme.
                context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
                button.setTextColor(value.data);
                button.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(button.getContext(), R.drawable.ripple_only));
                return button;
            }

            ButtonStyler() {
                super(1);
            }
        }
        kotlin.jvm.functions.Function1<Integer, Button> styleButton = new ButtonStyler();
        // Only the negative and positive buttons are styled, because no neutral button is set up
        // here.
        styleButton.invoke(DialogInterface.BUTTON_NEGATIVE);
        styleButton.invoke(DialogInterface.BUTTON_POSITIVE);
    }
}
