package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pair of a uid and a display name, both required to be non-null, compared by value.
 */
public final class UserAndUid {
    public final String uid;
    public final String name;

    public UserAndUid(String uid, String name) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(name, "name");
        this.uid = uid;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserAndUid)) {
            return false;
        }
        UserAndUid userAndUid = (UserAndUid) other;
        if (!Intrinsics.areEqual(this.uid, userAndUid.uid)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, userAndUid.name);
    }

    @Override
    public int hashCode() {
        // Combines uid and name with a 31 multiplier, e.g. hashes 2 and 5 give 2*31+5 = 67.
        return (this.uid.hashCode() * 31) + this.name.hashCode();
    }

    @Override
    public String toString() {
        return "UserAndUid(uid=" + this.uid + ", name=" + this.name + ')';
    }
}
