/*
 * Reads and writes EOSOffenseByPlateResponse with Moshi, handing the plate_offenses array to a
 * list adapter that parses each EOSOffenseByPlate. fromJson tracks in a bitmask whether the key
 * appeared. If it did not, fromJson builds the object through the cached defaults constructor so
 * the empty-list default applies.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class EOSOffenseByPlateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSOffenseByPlateResponse>() {
    /**
     * Looked up on the first response lacking plate_offenses, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<EOSOffenseByPlateResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("plate_offenses")

    private val listOfEOSOffenseByPlateAdapter: JsonAdapter<List<EOSOffenseByPlate>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EOSOffenseByPlate::class.java),
                    emptySet(), "plateOffenses")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("EOSOffenseByPlateResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOffenseByPlateResponse {
        var plateOffenses: List<EOSOffenseByPlate>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null array is rejected, unlike an absent key, which falls back
                    // to the empty default.
                    plateOffenses = listOfEOSOffenseByPlateAdapter.fromJson(reader)
                            ?: throw unexpectedNull("plateOffenses", "plate_offenses", reader)
                    // Clears bit 0 (value 1), the slot of the only parameter; -1 becomes -2, which
                    // is 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unrelated keys and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when the key was read, so the cast below never meets a null.
        return if (mask0 == 0xfffffffe.toInt()) {
            EOSOffenseByPlateResponse(
                plateOffenses = plateOffenses as List<EOSOffenseByPlate>
            )
        } else {
            // The defaulted parameter was absent: use the synthetic constructor that applies defaults by mask
            val localConstructor: Constructor<EOSOffenseByPlateResponse> = this.constructorRef
                    ?: EOSOffenseByPlateResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Here plateOffenses is null and bit 0 is set, so the constructor ignores it and uses
            // listOf().
            localConstructor.newInstance(
                plateOffenses,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSOffenseByPlateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Always writes the key, even for an empty list, which becomes [].
        writer.beginObject()
        writer.name("plate_offenses")
        listOfEOSOffenseByPlateAdapter.toJson(writer, value_.plateOffenses)
        writer.endObject()
    }
}
