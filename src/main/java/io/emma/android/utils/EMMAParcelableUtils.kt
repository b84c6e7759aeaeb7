/*
 * Each call takes its own Parcel and recycles it in a finally block, so the parcel is released
 * even when writing or reading fails.
 */
package io.emma.android.utils

import android.os.Parcel
import android.os.Parcelable

/** Turns a [Parcelable] into bytes (for intent extras and preferences) and back. */
object EMMAParcelableUtils {

    @JvmStatic
    fun marshall(parcelable: Parcelable?): ByteArray {
        val parcel = Parcel.obtain()
        try {
            // A null argument throws NullPointerException here; it is not caught.
            parcelable!!.writeToParcel(parcel, 0)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    @JvmStatic
    fun <T> unMarshall(bytes: ByteArray, creator: Parcelable.Creator<T>): T? {
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end, so it is reset before the creator
            // reads.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } catch (t: Throwable) {
            EMMALog.e(t)
            return null
        } finally {
            parcel.recycle()
        }
    }
}
