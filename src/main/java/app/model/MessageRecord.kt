package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The last location event sent to this user in a room: who (title = the member's name, senderId =
 * the member's uid) entered or left which place, when, and whether it was already seen (hidden).
 */
data class MessageRecord(
    @JvmField val title: String,
    @JvmField val placeName: String,
    @JvmField val entered: Boolean,
    @JvmField val senderId: String,
    @JvmField val timestamp: Long,
    @JvmField val hidden: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Reads must follow this order exactly: string, string, byte, string, long, byte. Moving
     * senderId would shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(placeName)
        // Each flag is one byte, 1 or 0; a nonzero byte reads back as true.
        parcel.writeByte(if (entered) 1 else 0)
        parcel.writeString(senderId)
        parcel.writeLong(timestamp)
        parcel.writeByte(if (hidden) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageRecord> {
            override fun createFromParcel(parcel: Parcel) = MessageRecord(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readByte() != 0.toByte(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readByte() != 0.toByte()
            )

            override fun newArray(size: Int) = arrayOfNulls<MessageRecord>(size)
        }
    }
}
