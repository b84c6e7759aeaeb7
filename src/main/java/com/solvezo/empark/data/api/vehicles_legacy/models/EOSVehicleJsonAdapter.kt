/*
 * Converts EOSVehicle to and from JSON objects using per-type Moshi adapters fetched once at
 * construction. Reading matches each key against a fixed name list and records in a bit mask which
 * of the eight properties appeared. It then calls the primary constructor or, if any property is
 * absent, a reflectively found defaults constructor, so the class's own defaults fill the gaps.
 * Unknown keys are skipped, and JSON null is rejected for every property except type and comment.
 */
package com.solvezo.empark.data.api.vehicles_legacy.models

import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSVehicleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSVehicle>() {


    /**
     * Each name's position here is the index selectName returns, so it must stay in step with the
     * branch numbers in fromJson and the bit positions in the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "type", "number",
        "comment", "ranking", "is_favorite", "automatic_debit_authorized",
        "postpaid_automatic_entry")


    /**
     * Shared by token and number, both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "token")


    private val nullableEOSPlateTypeAdapter: JsonAdapter<EOSPlateType?> =
            moshi.adapter<EOSPlateType?>(EOSPlateType::class.java, emptySet(), "type")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "comment")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "ranking")


    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "is_favorite")

    /**
     * Cached after the first reflective lookup; volatile so a value stored by one thread is
     * visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EOSVehicle>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("EOSVehicle").append(')') }

    override fun fromJson(reader: JsonReader): EOSVehicle {
        var token: String? = null
        var type: EOSPlateType? = null
        var number: String? = null
        var comment: String? = null
        // These initial values reach the constructor only for unread properties, and their set
        // mask bits make it use the class defaults instead.
        var ranking: Int? = 0
        var is_favorite: Boolean? = false
        var automatic_debit_authorized: Boolean? = false
        var postpaid_automatic_entry: Boolean? = false
        // Each set bit marks a property that was not read, so its default applies
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key not in options is dropped together with its whole value, nested or
                    // not.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for token fails here with an error naming the field, rather than
                    // falling back to the default.
                    token = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("token", "token", reader)
                    // Clearing bit 0 records that token was read; a repeated key overwrites the
                    // value and clears the same bit again.
                    mask = mask and (1.inv())
                }

                1 -> {
                    type = this.nullableEOSPlateTypeAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    number = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("number", "number", reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    comment = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    ranking = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ranking", "ranking", reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    is_favorite = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("is_favorite", "is_favorite", reader)
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    automatic_debit_authorized = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("automatic_debit_authorized",
                            "automatic_debit_authorized", reader)
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    postpaid_automatic_entry = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("postpaid_automatic_entry",
                            "postpaid_automatic_entry", reader)
                    mask = mask and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with its low eight bits cleared. For example, if every key except number
        // arrives, bit 2 stays set, the mask is -252, and the else branch runs.
        if (mask == -256) {
            // Every property was read, so the primary constructor can be called directly
            return EOSVehicle(token!!, type, number!!, comment, ranking!!, is_favorite!!,
                automatic_debit_authorized!!, postpaid_automatic_entry!!)
        } else {
            // Missing properties are filled in by the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EOSVehicle>? = this.constructorRef
            // The lookup asks for the constructor taking the eight properties, then the mask, then
            // the marker parameter, in that exact order.
            val tmp: Constructor<EOSVehicle> = localConstructor ?:
            EOSVehicle::class.java.getDeclaredConstructor(String::class.java, EOSPlateType::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Passing the mask lets the constructor apply EOSVehicle's defaults, such as token
            // "0", to each property whose bit is still set; the trailing null fills the marker
            // slot.
            return tmp.newInstance(token, type, number, comment, ranking, is_favorite,
                automatic_debit_authorized, postpaid_automatic_entry, mask, null)
        }
    }

    /**
     * Writes all eight names in one fixed order. A null type or comment is handled by the writer's
     * null setting, and if it is dropped, reading the output back takes the defaults-constructor
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: EOSVehicle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value_.token)
        writer.name("type")
        this.nullableEOSPlateTypeAdapter.toJson(writer, value_.type)
        writer.name("number")
        this.stringAdapter.toJson(writer, value_.number)
        writer.name("comment")
        this.nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("ranking")
        this.intAdapter.toJson(writer, value_.ranking)
        writer.name("is_favorite")
        this.booleanAdapter.toJson(writer, value_.is_favorite)
        writer.name("automatic_debit_authorized")
        this.booleanAdapter.toJson(writer, value_.automatic_debit_authorized)
        writer.name("postpaid_automatic_entry")
        this.booleanAdapter.toJson(writer, value_.postpaid_automatic_entry)
        writer.endObject()
    }
}
