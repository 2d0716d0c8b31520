package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable value type. The id and places fields are mutable, so changing them on an instance
 * stored in a hash set or map breaks lookups.
 */
public final class UserLocation implements Parcelable {
    public static final UserLocationCreator CREATOR = new UserLocationCreator(null);
    public String id;
    public final String name;
    public final double lat;
    public final double lng;
    public final long lastTime;
    public final float hue;
    public final String photoString;
    public final boolean shareLocation;
    public final String encryptedPrivateKey;
    public final String publicKey;
    public List<Place> places;
    /** Another name callers use for photoString; not parcelled or compared. */
    public final String randString;

    /**
     * The constructor does no null checks. hashCode dereferences id, name, photoString, the key
     * strings and places, so those must be non-null before the object is hashed. The creator
     * enforces this for parcel input.
     */
    public UserLocation(String id, String name, double lat, double lng, long lastTime, float hue, String photoString, boolean shareLocation, String encryptedPrivateKey, String publicKey, List<Place> places) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.lastTime = lastTime;
        this.hue = hue;
        this.photoString = photoString;
        this.shareLocation = shareLocation;
        this.encryptedPrivateKey = encryptedPrivateKey;
        this.publicKey = publicKey;
        this.places = places;
        this.randString = photoString;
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
        if (!(other instanceof UserLocation)) {
            return false;
        }
        UserLocation userLocation = (UserLocation) other;
        if (!Intrinsics.areEqual(this.id, userLocation.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, userLocation.name)) {
            return false;
        }
        // Boxing makes doubles compare like Double.equals: NaN equals NaN, but 0.0 and -0.0
        // differ. This is consistent with Double.hashCode below.
        if (!Intrinsics.areEqual(Double.valueOf(this.lat), Double.valueOf(userLocation.lat))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.lng), Double.valueOf(userLocation.lng))) {
            return false;
        }
        if (this.lastTime != userLocation.lastTime) {
            return false;
        }
        // Float fields follow the same boxed comparison rules as lat and lng.
        if (!Intrinsics.areEqual(Float.valueOf(this.hue), Float.valueOf(userLocation.hue))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photoString, userLocation.photoString)) {
            return false;
        }
        if (this.shareLocation != userLocation.shareLocation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.encryptedPrivateKey, userLocation.encryptedPrivateKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publicKey, userLocation.publicKey)) {
            return false;
        }
        // Compares the lists element by element through List.equals, so order matters.
        return Intrinsics.areEqual(this.places, userLocation.places);
    }

    @Override
    public int hashCode() {
        int hashUpToLat = ((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + Double.hashCode(this.lat)) * 31;
        int hashUpToLastTime = (((hashUpToLat + Double.hashCode(this.lng)) * 31) + Long.hashCode(this.lastTime)) * 31;
        int hashUpToShareLocation = (((((hashUpToLastTime + Float.hashCode(this.hue)) * 31) + this.photoString.hashCode()) * 31) + (this.shareLocation ? 1 : 0));
        return (((((hashUpToShareLocation * 31) + this.encryptedPrivateKey.hashCode()) * 31) + this.publicKey.hashCode()) * 31) + this.places.hashCode();
    }

    @Override
    public String toString() {
        // The label reads "long" while the field is lng; only the text differs.
        return "UserLocation(id=" + this.id + ", name=" + this.name + ", lat=" + this.lat + ", long=" + this.lng + ", lastTime=" + this.lastTime + ", hue=" + this.hue + ", photoString=" + this.photoString + ", shareLocation=" + this.shareLocation + ", encryptedPrivateKey=" + this.encryptedPrivateKey + ", publicKey=" + this.publicKey + ", places=" + this.places + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Field order and types must match UserLocationCreator.createFromParcel exactly.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeDouble(this.lat);
        parcel.writeDouble(this.lng);
        parcel.writeLong(this.lastTime);
        parcel.writeFloat(this.hue);
        parcel.writeString(this.photoString);
        parcel.writeByte(this.shareLocation ? (byte) 1 : (byte) 0);
        parcel.writeString(this.encryptedPrivateKey);
        parcel.writeString(this.publicKey);
        // A typed list is written as a count followed by each Place's own fields.
        // createTypedArrayList reads it back using Place.CREATOR.
        parcel.writeTypedList(this.places);
    }

    /**
     * A named location belonging to a user. It is parcelled inline inside UserLocation's places
     * list.
     */
    public static final class Place implements Parcelable {
        public static final PlaceCreator CREATOR = new PlaceCreator(null);
        public final String id;
        public final String name;
        public final double lat;
        public final double lng;
        public final float hue;
        public final int icon;
        /** Other names callers use for lat and lng; not parcelled or compared. */
        public final double latitude;
        public final double longitude;

        public Place(String id, String name, double lat, double lng, float hue, int icon) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
            this.hue = hue;
            this.icon = icon;
            this.latitude = lat;
            this.longitude = lng;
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
            if (!(other instanceof Place)) {
                return false;
            }
            Place place = (Place) other;
            if (!Intrinsics.areEqual(this.id, place.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, place.name)) {
                return false;
            }
            // Boxed comparison so that NaN coordinates still equal themselves, which keeps equals
            // in line with hashCode.
            if (!Intrinsics.areEqual(Double.valueOf(this.lat), Double.valueOf(place.lat))) {
                return false;
            }
            if (!Intrinsics.areEqual(Double.valueOf(this.lng), Double.valueOf(place.lng))) {
                return false;
            }
            if (!Intrinsics.areEqual(Float.valueOf(this.hue), Float.valueOf(place.hue))) {
                return false;
            }
            return this.icon == place.icon;
        }

        @Override
        public int hashCode() {
            int hashUpToLat = ((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + Double.hashCode(this.lat)) * 31;
            return ((((hashUpToLat + Double.hashCode(this.lng)) * 31) + Float.hashCode(this.hue)) * 31) + this.icon;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Place(id=");
            sb.append(this.id);
            sb.append(", name=");
            sb.append(this.name);
            sb.append(", lat=");
            sb.append(this.lat);
            sb.append(", long=");
            sb.append(this.lng);
            sb.append(", hue=");
            sb.append(this.hue);
            sb.append(", icon=");
            sb.append(this.icon);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Must stay in step with PlaceCreator, which reads id, name, lat, lng, hue, icon in
            // this order.
            parcel.writeString(this.id);
            parcel.writeString(this.name);
            parcel.writeDouble(this.lat);
            parcel.writeDouble(this.lng);
            parcel.writeFloat(this.hue);
            parcel.writeInt(this.icon);
        }

        public static final class PlaceCreator implements Parcelable.Creator {
            public PlaceCreator(DefaultConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String id = parcel.readString();
                Intrinsics.checkNotNull(id);
                String name = parcel.readString();
                Intrinsics.checkNotNull(name);
                // Arguments are evaluated left to right, so the reads happen as lat, lng, hue,
                // icon, matching the write order.
                return new Place(id, name, parcel.readDouble(), parcel.readDouble(), parcel.readFloat(), parcel.readInt());
            }

            @Override
            public Object[] newArray(int size) {
                return new Place[size];
            }
        }
    }

    public static final class UserLocationCreator implements Parcelable.Creator {
        public UserLocationCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            Intrinsics.checkNotNull(id);
            String name = parcel.readString();
            Intrinsics.checkNotNull(name);
            double lat = parcel.readDouble();
            double lng = parcel.readDouble();
            long lastTime = parcel.readLong();
            float hue = parcel.readFloat();
            String photoString = parcel.readString();
            Intrinsics.checkNotNull(photoString);
            // Any nonzero byte counts as true; only 0 reads as false.
            boolean shareLocation = true;
            if (parcel.readByte() == 0) {
                shareLocation = false;
            }
            String encryptedPrivateKey = parcel.readString();
            Intrinsics.checkNotNull(encryptedPrivateKey);
            String publicKey = parcel.readString();
            Intrinsics.checkNotNull(publicKey);
            // Rebuilds the list with Place.CREATOR. A null list written to the parcel fails the
            // check that follows.
            ArrayList places = parcel.createTypedArrayList(Place.CREATOR);
            Intrinsics.checkNotNull(places);
            return new UserLocation(id, name, lat, lng, lastTime, hue, photoString, shareLocation, encryptedPrivateKey, publicKey, places);
        }

        @Override
        public Object[] newArray(int size) {
            return new UserLocation[size];
        }
    }
}
