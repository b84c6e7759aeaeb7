/*
 * Converts EOSPaymentMethodTypeResponse to and from a JSON object with the keys
 * payment_method_type and is_available. fromJson reads the keys in any order, skips unknown ones
 * and uses a bitmask to record whether payment_method_type appeared. If it appeared, the public
 * constructor is called. If not, a constructor taking the mask is looked up by reflection, so the
 * class's own default for that parameter applies, and that constructor is cached for later calls.
 */
package com.solvezo.empark.data.api.payment_methods.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSPaymentMethodTypeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSPaymentMethodTypeResponse>() {

    /**
     * Selection indices drive the when in fromJson: 0 is payment_method_type, 1 is is_available
     * and -1 is any other key.
     */
    private val options = JsonReader.Options.of("payment_method_type", "is_available")

    private val nullableEOSPaymentMethodTypeAdapter: JsonAdapter<EOSPaymentMethodType?> = moshi.adapter(EOSPaymentMethodType::class.java, emptySet(), "payment_method_type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "is_available")

    @Volatile
    private var constructorRef: Constructor<EOSPaymentMethodTypeResponse>? = null

    override fun fromJson(reader: JsonReader): EOSPaymentMethodTypeResponse {
        reader.beginObject()
        var payment_method_type: EOSPaymentMethodType? = null
        var is_available: Boolean? = null
        // All bits start set, and bit 0 is cleared once payment_method_type is read, even when its
        // value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    payment_method_type = nullableEOSPaymentMethodTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    is_available = booleanAdapter.fromJson(reader)
                    // An explicit null here is rejected at once, while a missing is_available key
                    // is rejected only after the object ends.
                    if (is_available == null) {
                        throw Util.unexpectedNull("is_available", "is_available", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: an object with both keys clears bit 0, giving -2, which equals 0x1.inv(), so
        // the plain constructor is used; {"is_available":true} leaves -1 and takes the reflective
        // branch.
        if (mask0 == 0x1.inv()) {
            return EOSPaymentMethodTypeResponse(
                payment_method_type = payment_method_type,
                is_available = is_available ?: throw Util.missingProperty("is_available", "is_available", reader)
            )
        } else {
            val constructorToUse = constructorRef
                ?: EOSPaymentMethodTypeResponse::class.java.getDeclaredConstructor(
                    EOSPaymentMethodType::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        constructorRef = it
                    }
            // Arguments follow Kotlin's default-argument constructor layout: bit 0 still set in
            // the mask makes the first parameter take its default, and the trailing null fills the
            // marker slot.
            return constructorToUse.newInstance(
                payment_method_type,
                is_available ?: throw Util.missingProperty("is_available", "is_available", reader),
                mask0,
                null
            )
        }
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("EOSPaymentMethodTypeResponse").append(')')
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSPaymentMethodTypeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("payment_method_type")
        nullableEOSPaymentMethodTypeAdapter.toJson(writer, value_.payment_method_type)
        writer.name("is_available")
        booleanAdapter.toJson(writer, value_.is_available)
        writer.endObject()
    }
}
