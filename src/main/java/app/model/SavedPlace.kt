package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A place the user saved to their own list (not tied to a room). Passed to the edit dialog as a
 * Parcelable argument.
 */
data class SavedPlace(
    @JvmField val id: String,
    @JvmField val userId: String,
    @JvmField val name: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double
) : Parcelable {
    // Other names the list and dialog use for the same fields.
    @JvmField val title: String = name
    /**
     * description holds userId, not a text.
     */
    @JvmField val description: String = userId

    override fun describeContents(): Int = 0

    /**
     * Only the five constructor fields are written. title and description are rebuilt from name
     * and userId when the parcel is read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedPlace> {
            // Must read in the order written: id, userId, name, then the two doubles.
            override fun createFromParcel(parcel: Parcel) = SavedPlace(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<SavedPlace>(size)
        }
    }
}
