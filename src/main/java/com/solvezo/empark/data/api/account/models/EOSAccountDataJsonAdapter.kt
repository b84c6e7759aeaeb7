/*
 * Converts EOSAccountData to and from JSON with Moshi. fromJson reads the nine keys into nullable
 * locals and records in a bit mask which keys were present. When every key was seen, it calls the
 * primary constructor directly. Otherwise it reflectively calls Kotlin's default-argument
 * constructor, which takes the mask and a marker, so absent parameters get their declared
 * defaults. That constructor is looked up once and cached in a volatile field shared across calls,
 * and toJson writes the nine keys in a fixed order.
 */
package com.solvezo.empark.data.api.account.models

import com.solvezo.empark.data.api.vehicles_legacy.models.EOSVehicle
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class EOSAccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<EOSAccountData>() {
    /**
     * Position in this list is both the index selectName returns and the bit cleared in mask0:
     * user_id is 0 (bit value 1) and active is 8 (bit value 256).
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user_id",
            "token",
            "name",
            "email",
            "vehicles",
            "language",
            "country",
            "isEmailValid",
            "active"
        )

    /**
     * One nullable String adapter serves all six string fields; the "iamId" argument only labels
     * the adapter.
     */
    @Suppress("NullableProblems")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iamId")

    /**
     * A parameterized type lets Moshi decode the elements as EOSVehicle instead of an untyped
     * list.
     */
    @Suppress("NullableProblems")
    private val nullableListOfEOSVehicleAdapter: JsonAdapter<List<EOSVehicle>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EOSVehicle::class.java),
            emptySet(), "vehicles"
        )

    /**
     * Requesting the boxed Boolean type lets a JSON null come back as null for isEmailValid and
     * active.
     */
    @Suppress("NullableProblems")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(java.lang.Boolean::class.java, emptySet(), "isEmailValid")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("EOSAccountData")
        append(')')
    }

    /**
     * Volatile makes a constructor cached by one thread visible to the others; two threads that
     * race may both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<EOSAccountData>? = null
    override fun fromJson(reader: JsonReader): EOSAccountData {
        var iamId: String? = null
        var token: String? = null
        var name: String? = null
        var email: String? = null
        var vehicles: List<EOSVehicle>? = null
        var language: String? = null
        var country: String? = null
        var isEmailValid: Boolean? = null
        var active: Boolean? = null

        reader.beginObject()
        // All bits start set, and reading a key clears its bit, so a bit still set means the
        // parameter was absent and should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iamId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed as null rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    vehicles = nullableListOfEOSVehicleAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    isEmailValid = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // 511 covers the low nine bits, so equality with its inverse means all nine keys were
        // read. For example, a payload missing only token leaves bit value 2 set, mask0 is -510,
        // and the reflective branch runs.
        return if (mask0 == 511.inv()) {
            EOSAccountData(
                iamId = iamId,
                token = token,
                name = name,
                email = email,
                vehicles = vehicles,
                language = language,
                country = country,
                isEmailValid = isEmailValid,
                active = active
            )
        } else {
            // The parameter types must match EOSAccountData's constructor in order, followed by an
            // Int mask and the marker class. If the class's parameters change and this list does
            // not, getDeclaredConstructor throws NoSuchMethodException.
            val localConstructorRef = this.constructorRef
                ?: EOSAccountData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean::class.java,
                    java.lang.Boolean::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with their defaults, and the
            // marker argument is always null.
            localConstructorRef.newInstance(
                iamId,
                token,
                name,
                email,
                vehicles,
                language,
                country,
                isEmailValid,
                active,
                mask0,
                /* DefaultConstructorMarker */
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSAccountData?) {
        // Callers that need to write a null value must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // iamId is written under user_id to match fromJson. Null values go through the writer's
        // null handling, so whether a null key appears depends on its serializeNulls setting.
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.iamId)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("vehicles")
        nullableListOfEOSVehicleAdapter.toJson(writer, value_.vehicles)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("isEmailValid")
        nullableBooleanAdapter.toJson(writer, value_.isEmailValid)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}
