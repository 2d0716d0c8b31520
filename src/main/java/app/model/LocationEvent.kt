package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A zone ("trigger") a member draws on the map: a point with a radius in metres that raises
 * enter/exit alerts while it is enabled. Passed to the zone dialog as a Parcelable argument.
 */
data class LocationEvent(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val radius: Int,
    @JvmField val enabled: Boolean
) : Parcelable {

    /**
     * Zero: the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel field for field, since a
     * parcel has no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(radius)
        // Stored as one byte, 1 or 0; any nonzero byte reads back as true.
        parcel.writeByte(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationEvent> {
            // The strings are written from non-null fields, so the !! holds for parcels made by
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = LocationEvent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte()
            )

            override fun newArray(size: Int) = arrayOfNulls<LocationEvent>(size)
        }
    }
}
