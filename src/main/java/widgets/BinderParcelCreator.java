package widgets;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = f3.b_2.u(parcel);
        String text = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == '\u0001') {
                text = f3.b_2.d(parcel, header);
            } else if (fieldId == '\u0002') {
                binder = f3.b_2.o(parcel, header);
            } else if (fieldId == '\u0003') {
                firstFlag = f3.b_2.i(parcel, header);
            } else if (fieldId != '\u0004') {
                f3.b_2.t(parcel, header);
            } else {
                secondFlag = f3.b_2.i(parcel, header);
            }
        }
        f3.b_2.h(parcel, end);
        return new BinderParcel(text, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BinderParcel[i];
    }
}
