package widgets;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = f3.b_2.u(parcel);
        boolean flag = false;
        int number = 0;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == '\u0001') {
                flag = f3.b_2.i(parcel, header);
            } else if (fieldId == '\u0002') {
                text = f3.b_2.d(parcel, header);
            } else if (fieldId != '\u0003') {
                f3.b_2.t(parcel, header);
            } else {
                number = f3.b_2.p(parcel, header);
            }
        }
        f3.b_2.h(parcel, end);
        return new ValueParcel(flag, text, number);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ValueParcel[i];
    }
}
