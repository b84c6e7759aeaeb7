package com.salesforce.marketingcloud.http

import android.os.Parcel
import android.os.Parcelable

/**
 * The result of an http request.
 *
 * @param code              The result status code from the http request.
 * @param body              The response body.
 * @param message           The response message.
 * @param startTimeMillis   The time the response occurred.
 * @param endTimeMillis     The time the response ended.
 * @param headers           The headers from the response.
 */
class d internal constructor(
    code: Int,
    body: String?,
    message: String?,
    startTimeMillis: Long,
    endTimeMillis: Long,
    headers: Map<String, List<String>>
) : Parcelable{

    /**
     * Fields hold the constructor values unchanged. writeToParcel and createFromParcel must keep
     * their read/write order in step.
     */
    private val a: Int = code

    private val b: String? = body

    private val c: String? = message

    private val d: Long = startTimeMillis

    private val e: Long = endTimeMillis

    private val f: Map<String, List<String>> = headers

    /** The response body. */
    fun a(): String? {
        return b
    }

    /** The result status code. */
    fun b(): Int {
        return a
    }

    /** The time the response ended. */
    fun c(): Long {
        return e
    }

    /** The headers from the response. */
    fun d(): Map<String, List<String>> {
        return f
    }

    /** The response message. */
    fun e(): String? {
        return c
    }

    /** The time the response occurred. */
    fun f(): Long {
        return d
    }

    /** Whether the status code is in the 2xx range. */
    fun g(): Boolean {
        // Only codes 200 through 299 count as success, so 3xx redirects return false.
        return a in 200..299
    }

    /** The duration between start and end, in milliseconds. */
    fun h(): Long {
        // Example: start 1000, end 1250 gives 250. The result is negative if the end time is
        // earlier than the start time.
        return e - d
    }

    class c : Parcelable.Creator<d> {
        override fun newArray(size: Int): Array<d?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): d {
            // Reads follow exactly the order writeToParcel writes: status, body, message, start,
            // end, header count, then key/list pairs. Changing one side alone misreads every later
            // field.
            val statusCode = parcel.readInt()
            val body = parcel.readString()
            val message = parcel.readString()
            val startTimeMillis = parcel.readLong()
            val endTimeMillis = parcel.readLong()
            val headerSize = parcel.readInt()
            // Sized to the written count. LinkedHashMap keeps the headers in the order they were
            // written.
            val headers = LinkedHashMap<String?, List<String>?>(headerSize)
            for (i in 0 until headerSize) {
                val key = parcel.readString()
                val value = parcel.createStringArrayList()
                headers[key] = value
            }
            @Suppress("UNCHECKED_CAST")
            return d(statusCode, body, message, startTimeMillis, endTimeMillis, headers as Map<String, List<String>>)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(a)
            writeString(b)
            writeString(c)
            writeLong(d)
            writeLong(e)
            // The count goes first so createFromParcel knows how many key/list pairs follow.
            writeInt(f.size)
            f.entries.forEach { entry ->
                writeString(entry.key)
                writeStringList(entry.value)
            }
        }
    }

    /** Builder for responses. */
    class a {
        private var a: Int = 0

        private var b: String? = null

        private var c: String? = null

        private var d: Long = 0

        private var e: Long = 0

        private var f: Map<String, List<String>>? = null

        /** Sets the status code. */
        fun a(code: Int): a {
            a = code
            return this
        }

        /** Sets the start time. */
        fun b(startTimeMillis: Long): a {
            this.d = startTimeMillis
            return this
        }

        /** Sets the end time. */
        fun a(endTimeMillis: Long): a {
            this.e = endTimeMillis
            return this
        }

        /** Sets the message. */
        fun b(message: String): a {
            this.c = message
            return this
        }

        /** Sets the body. */
        fun a(body: String): a {
            this.b = body
            return this
        }

        /** Sets the headers. */
        fun a(headers: Map<String, List<String>>): a {
            this.f = headers
            return this
        }

        /** Builds the response. */
        fun a(): d {
            // Unset headers become an empty map, so a built response never holds null headers.
            // Other unset fields stay 0 or null.
            return com.salesforce.marketingcloud.http.d(
                a, b,
                c,
                d,
                e,
                f ?: emptyMap()
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<d> = c()

        /** Creates a new builder. */
        fun a(): a {
            return com.salesforce.marketingcloud.http.d.a()
        }

        /** Creates a response with the given message and status code. */
        @JvmStatic
        fun a(message: String, code: Int): d {
            // Start and end share one timestamp, so h() returns 0 for responses made here.
            val time = System.currentTimeMillis()
            return a()
                .a(code)
                .b(message)
                .b(time)
                .a(time)
                .a()
        }
    }
}
