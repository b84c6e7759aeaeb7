/*
 * Write and read must stay in the same field order, because the parcel holds no field names. The
 * activity class goes in as its name and is resolved again with Class.forName. The button list
 * goes in as Gson JSON and is rebuilt by EMMAPushActionButton.parse.
 */
package io.emma.android.model.internal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import io.emma.android.model.EMMAPushActionButton

/**
 * A push notification as the SDK shows it: its texts and look, the tag and id it is posted under,
 * and the activity that a tap opens. Travels marshalled in intents and preferences.
 */
class EMMANotification(
    val id: String?,
    val title: String?,
    val message: String?,
    val picture: String?,
    val sound: String?,
    val iconResource: Int,
    val notificationColor: Int,
    val notificationChannelId: String?,
    val notificationChannelName: String?,
    val systemTag: String?,
    val systemId: Int,
    val activityToExecute: Class<*>?,
    val actionButtons: List<EMMAPushActionButton>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(picture)
        dest.writeString(sound)
        dest.writeInt(iconResource)
        dest.writeInt(notificationColor)
        dest.writeString(notificationChannelId)
        dest.writeString(notificationChannelName)
        dest.writeString(systemTag)
        dest.writeInt(systemId)
        // A null class is written as a null string and read back as null; a name that no longer
        // resolves makes createFromParcel throw.
        dest.writeString(activityToExecute?.name)
        // A new Gson instance is created on each write.
        dest.writeString(Gson().toJson(actionButtons))
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EMMANotification> = object : Parcelable.Creator<EMMANotification> {
            // The reads mirror writeToParcel field for field, so a field added or moved on one
            // side must be changed on the other.
            override fun createFromParcel(source: Parcel): EMMANotification = EMMANotification(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString()?.let { Class.forName(it) },
                EMMAPushActionButton.parse(source.readString())
            )

            override fun newArray(size: Int): Array<EMMANotification?> = arrayOfNulls(size)
        }
    }
}
