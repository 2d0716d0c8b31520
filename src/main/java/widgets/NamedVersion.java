/*
 * Pairs a name with a version and writes both to a parcel. Equality, hashing and the string form
 * all use the effective version from getVersion, never the raw fields. The parcel also carries the
 * raw int field beside the effective long.
 */
package widgets;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.l0_2;

import java.util.Arrays;

/**
 * A parcelable name with a version.
 * <p>
 * The long version is used unless it is -1, in which case the legacy int version is used.
 */
public class NamedVersion extends f3.a_2 {
    public final String name;
    @Deprecated
    public final int legacyVersion;
    public final long version;

    @Override
    public final boolean equals(Object o) {
        if (o instanceof NamedVersion) {
            NamedVersion other = (NamedVersion) o;
            // Names match when both are null or equal; versions are compared after resolution, so
            // ("a", 7, -1L) equals ("a", 7L) because both resolve to 7.
            return (name != null && name.equals(other.name) || (name == null && other.name == null))
                    && getVersion() == other.getVersion();
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the resolved version too, which keeps it consistent with equals.
        return Arrays.hashCode(new Object[]{name, Long.valueOf(getVersion())});
    }

    @Override
    public final String toString() {
        e3.o_2.a_2 aVar = new e3.o_2.a_2(this);
        aVar.a("name", name);
        aVar.a("version", Long.valueOf(getVersion()));
        return aVar.toString();
    }


    public static final Parcelable.Creator<NamedVersion> CREATOR = new FirestoreRepo();

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int z = l0_2.z(parcel, 20293);
        l0_2.u(parcel, 1, name, false);
        int i2 = legacyVersion;
        parcel.writeInt(262146);
        parcel.writeInt(i2);
        // Writes the resolved value, so an instance built only from the int version stores that
        // int in both slots.
        long version = getVersion();
        parcel.writeInt(524291);
        parcel.writeLong(version);
        l0_2.A(parcel, z);
    }


    /**
     * Constructs a named version without a legacy version.
     *
     * @param name Version name.
     */
    public NamedVersion(String name, long version) {
        this.name = name;
        this.version = version;
        this.legacyVersion = -1;
    }

    public NamedVersion(String name, int version, long defaultVersion) {
        this.name = name;
        this.legacyVersion = version;
        this.version = defaultVersion;
    }


    public long getVersion() {
        long version = this.version;
        return version == -1L ? (long) legacyVersion : version;
    }
}
