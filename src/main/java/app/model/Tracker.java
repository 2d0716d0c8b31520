package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value type that can be passed in a Parcel. Equality, hashing and the parcel layout all cover
 * every field, so a new field must be added to each of them and to the creator in the same order.
 */
public final class Tracker implements Parcelable {
    public static final TrackerCreator CREATOR = new TrackerCreator(null);
    public final String id;
    public final String name;
    public final int userCount;
    public final int capacity;
    public final String owner;
    public final String password;
    public final boolean isPremium;
    public final boolean disabled;
    /**
     * May be null; the parcel carries it with writeValue so that null survives the round trip.
     */
    public final Long appVersionCode;
    /**
     * Other names callers use for isPremium: premium and isTrialMode. They are not parcelled or
     * compared; the constructor derives them.
     */
    public final boolean premium;
    public final boolean isTrialMode;

    public Tracker(String id, String name, int userCount, int capacity, String owner, String password, boolean isPremium, boolean disabled, Long appVersionCode) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(password, "password");
        this.id = id;
        this.name = name;
        this.userCount = userCount;
        this.capacity = capacity;
        this.owner = owner;
        this.password = password;
        this.isPremium = isPremium;
        this.disabled = disabled;
        this.appVersionCode = appVersionCode;
        this.premium = isPremium;
        this.isTrialMode = isPremium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tracker)) {
            return false;
        }

        Tracker tracker = (Tracker) other;

        if (!Intrinsics.areEqual(this.id, tracker.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, tracker.name)) {
            return false;
        }
        if (this.userCount != tracker.userCount) {
            return false;
        }
        if (this.capacity != tracker.capacity) {
            return false;
        }
        if (!Intrinsics.areEqual(this.owner, tracker.owner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, tracker.password)) {
            return false;
        }
        if (this.isPremium != tracker.isPremium) {
            return false;
        }
        if (this.disabled != tracker.disabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersionCode, tracker.appVersionCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows the usual 31-multiplier pattern over the fields in declaration order. The id,
        // name, owner and password fields are never null, so they need no null guard here, unlike
        // appVersionCode.
        int hashUpToName = ((this.id.hashCode() * 31) + this.name.hashCode()) * 31;
        int hashUpToCapacity = ((hashUpToName + this.userCount) * 31 + this.capacity) * 31;
        int hashUpToDisabled = ((((((hashUpToCapacity + this.owner.hashCode()) * 31) + this.password.hashCode()) * 31) + (this.isPremium ? 1 : 0)) * 31) + (this.disabled ? 1 : 0);
        Long versionCode = this.appVersionCode;
        return (hashUpToDisabled * 31) + (versionCode == null ? 0 : versionCode.hashCode());
    }

    @Override
    public String toString() {
        return "Tracker(id=" + this.id + ", name=" + this.name + ", userCount=" + this.userCount + ", capacity=" + this.capacity + ", owner=" + this.owner + ", password=" + this.password + ", isPremium=" + this.isPremium + ", disabled=" + this.disabled + ", appVersionCode=" + this.appVersionCode + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The creator reads fields back in exactly this order and with the same types; reordering
        // either side shifts every later read.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.userCount);
        parcel.writeInt(this.capacity);
        parcel.writeString(this.owner);
        parcel.writeString(this.password);
        // Booleans travel as one byte each: 1 for true, 0 for false.
        parcel.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        // writeValue tags the type, so a null Long is written as a null marker and read back as
        // null.
        parcel.writeValue(this.appVersionCode);
    }

    public static final class TrackerCreator implements Parcelable.Creator {
        public TrackerCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            // The parcel format allows null strings, but the constructor rejects them, so each
            // required string is checked right after it is read.
            Intrinsics.checkNotNull(id);
            String name = parcel.readString();
            Intrinsics.checkNotNull(name);
            int userCount = parcel.readInt();
            int capacity = parcel.readInt();
            String owner = parcel.readString();
            Intrinsics.checkNotNull(owner);
            String password = parcel.readString();
            Intrinsics.checkNotNull(password);
            // Starts true and is cleared only when the second byte is zero, so any nonzero byte
            // reads as true. The byte read first is isPremium, which matches the write order.
            boolean disabled = true;
            boolean isPremium = parcel.readByte() != 0;
            if (parcel.readByte() == 0) {
                disabled = false;
            }
            Object versionValue = parcel.readValue(Long.TYPE.getClassLoader());
            // Any value that is not a Long, including null, becomes a null version code.
            return new Tracker(id, name, userCount, capacity, owner, password, isPremium, disabled, versionValue instanceof Long ? (Long) versionValue : null);
        }

        @Override
        public Object[] newArray(int size) {
            return new Tracker[size];
        }
    }
}
