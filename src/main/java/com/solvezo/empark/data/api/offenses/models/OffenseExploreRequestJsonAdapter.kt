/*
 * Converts OffenseExploreRequest to and from JSON using Moshi. Delegate adapters read each field.
 * A bit mask records which optional fields were missing. When all three optional fields are
 * present, the normal constructor is used. Otherwise a constructor looked up by reflection takes
 * the mask so that Kotlin's defaults fill the absent fields.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.common.models.Plate
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OffenseExploreRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OffenseExploreRequest>() {
    /**
     * The order of names here fixes the indices that selectName returns and that the when branches
     * in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("centerManagedId", "plate",
            "reference", "qrCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "centerManagedId")
    private val nullablePlateAdapter: JsonAdapter<Plate?> =
            moshi.adapter(Plate::class.java, emptySet(), "plate")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "reference")

    /**
     * Volatile makes a constructor stored by one thread visible to the others; if two threads
     * race, both look up the same constructor, and either write is fine.
     */
    @Volatile
    private var constructorRef: Constructor<OffenseExploreRequest>? = null

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(").append("OffenseExploreRequest").append(')').toString()

    override fun fromJson(reader: JsonReader): OffenseExploreRequest {
        reader.beginObject()
        // Bit mask of optional properties not present in the JSON (all set initially)
        var i: Int = -1
        var centerManagedId: String? = null
        var plate: Plate? = null
        var reference: String? = null
        var qrCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)){
                0 -> {
                    val stringValue: String =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                    centerManagedId = stringValue

                }
                1 -> {
                    plate = nullablePlateAdapter.fromJson(reader)
                    i = i and 2.inv()
                }
                2 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    i = i and 4.inv()
                }
                3 -> {
                    qrCode = nullableStringAdapter.fromJson(reader)
                    i = i and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Starting from -1, clearing bits 2, 4 and 8 gives -15, so this branch runs only when
        // plate, reference and qrCode all appeared, even if their values were null.
        if (i == -15) {
            // A missing or absent centerManagedId fails here with a missing-property error, since
            // it has no default.
            centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader)
            return OffenseExploreRequest(centerManagedId, plate, reference, qrCode)
        } else {
            // For example, JSON holding only centerManagedId and plate leaves the mask at -3. Bits
            // 4 and 8 are still set, so this path lets the defaults fill reference and qrCode.
            var localConstructor: Constructor<OffenseExploreRequest>? = this.constructorRef
            if (localConstructor == null) {
                // The lookup matches the four field types plus the int mask and the marker
                // parameter, which is the shape of the constructor Kotlin emits for default
                // arguments.
                localConstructor = OffenseExploreRequest::class.java.getDeclaredConstructor(String::class.java,
                        Plate::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }

            // The mask goes in after the fields, and null fills the trailing marker parameter.
            return localConstructor!!.newInstance(
                    centerManagedId ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
                    plate, reference, qrCode, i, null
            )
        }

    }

    /**
     * Writes all four names in a fixed order whether or not their values are null; the writer's
     * own settings decide how a null value comes out.
     */
    override fun toJson(writer: JsonWriter, value_: OffenseExploreRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("centerManagedId")
            this.stringAdapter.toJson(writer, value_.centerManagedId)
            writer.name("plate")
            this.nullablePlateAdapter.toJson(writer, value_.plate)
            writer.name("reference")
            this.nullableStringAdapter.toJson(writer, value_.reference)
            writer.name("qrCode")
            this.nullableStringAdapter.toJson(writer, value_.qrCode)
            writer.endObject()
        }
    }
}
