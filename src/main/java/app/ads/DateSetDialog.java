package app.ads;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

/**
 * A date picker with the app theme, a Today button and buttons styled in the primary color.
 */
public final class DateSetDialog extends DatePickerDialog {
    public static final int DEFAULT_MODE = 0;

    public DateSetDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener, int year, int month, int dayOfMonth) {
        super(context, R.style.Theme_SimpleRealTimeLocationApp_DateTimePickerDialogStyle, onDateSetListener, year, month, dayOfMonth);
        // A tap outside cancels the picker without calling the date-set listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void show() {
        // Buttons exist only after super.show(), so all of the changes below must come after it.
        super.show();
        // Gives a dialog button the theme's primary text color and a ripple background.
        final class ButtonStyler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object obj) {
                int intValue = ((Number) obj).intValue();
                Button button = DateSetDialog.this.getButton(intValue);
                Context context = button.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                TypedValue value = new TypedValue();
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
        // -3 is the neutral button. Forcing it visible with its own listener turns it into Today,
        // which updates the date without dismissing the dialog.
        Button button = getButton(-3);
        button.setText("Today");
        button.setVisibility(0);
        button.setOnClickListener(new DialogActionClickListener(this, 1));
        // -2 and -1 are the negative and positive buttons; all three are styled alike.
        styleButton.invoke(-2);
        styleButton.invoke(-1);
        styleButton.invoke(-3);
    }
}
