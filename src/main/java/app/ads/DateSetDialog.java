/*
 * Wraps the platform date picker in the app's picker theme and lets a tap outside cancel it. After
 * show(), it restyles the buttons and turns the neutral button into Today. The Today click goes to
 * DialogActionClickListener kind 1, which sets the picker to the current date and leaves the
 * dialog open.
 */
package app.ads;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

public final class DateSetDialog extends DatePickerDialog {
    public static final int DEFAULT_MODE = 0;

    public DateSetDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener, int year, int month, int dayOfMonth) {
        // month is zero-based, as in Calendar.MONTH. The listener receives the chosen date when
        // the positive button is pressed.
        super(context, R.style.Theme_SimpleRealTimeLocationApp_DateTimePickerDialogStyle, onDateSetListener, year, month, dayOfMonth);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void show() {
        // super.show() must run first, because getButton returns null until the dialog has been
        // created, so styling before it would fail.
        super.show();
        // Gives a dialog button the theme's primary text color and a ripple background.
        final class ButtonStyler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object which) {
                int whichButton = ((Number) which).intValue();
                Button button = DateSetDialog.this.getButton(whichButton);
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
        // Forcing the neutral button visible with its own listener turns it into Today, which
        // updates the date without dismissing the dialog.
        Button button = getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setText("Today");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new DialogActionClickListener(this, 1));
        // All three buttons are styled alike.
        styleButton.invoke(DialogInterface.BUTTON_NEGATIVE);
        styleButton.invoke(DialogInterface.BUTTON_POSITIVE);
        styleButton.invoke(DialogInterface.BUTTON_NEUTRAL);
    }
}
