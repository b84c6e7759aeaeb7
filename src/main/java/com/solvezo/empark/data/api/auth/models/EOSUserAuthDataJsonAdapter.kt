/*
 * Reads and writes EOSUserAuthData as a JSON object with four snake_case keys, using one shared
 * String adapter for every value. fromJson gathers values into locals and tracks in a bit mask
 * which of the two defaulted properties appeared. It then builds the object through the primary
 * constructor or through a cached reflective constructor that applies defaults. toJson always
 * emits all four keys in a fixed order.
 */
package com.solvezo.empark.data.api.auth.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class EOSUserAuthDataJsonAdapter(moshi: Moshi) : JsonAdapter<EOSUserAuthData>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson match 0 to
     * 3 in this exact order, so both must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "account_token", "user_session_token", "access_token",
            "refresh_token"
        )

    /**
     * Shared by all four properties, though labelled with the first property's name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "accountToken"
    )

    /**
     * Looked up the first time a payload lacks a defaulted key, then reused; volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<EOSUserAuthData>? = null

    override fun fromJson(reader: JsonReader): EOSUserAuthData {
        var accountToken: String? = null
        var userSessionToken: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        // All bits start set; reading account_token clears bit 0 and user_session_token clears bit
        // 1, so a bit still set means that parameter takes its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    userSessionToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                // access_token and refresh_token clear no mask bit because those parameters have
                // no default; if absent they simply stay null.
                2 -> accessToken = nullableStringAdapter.fromJson(reader)
                3 -> refreshToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their values; a repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only bits 0 and 1 cleared, so the direct call runs only when both
        // defaulted keys appeared, even if null. Example: a body with just access_token leaves
        // mask0 at -1, so the reflective path runs and both tokens take their defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            EOSUserAuthData(
                accountToken,
                userSessionToken,
                accessToken,
                refreshToken
            )
        } else {
            // Kotlin's default-argument constructor takes the four values, then the int mask, then
            // a marker parameter; set mask bits select the default for that position.
            val localConstructor: Constructor<EOSUserAuthData> = this.constructorRef
                ?: EOSUserAuthData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                accountToken,
                userSessionToken,
                accessToken,
                refreshToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSUserAuthData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in constructor order whether or not they were present when read; whether
        // null values are emitted follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("account_token")
        nullableStringAdapter.toJson(writer, value_.accountToken)
        writer.name("user_session_token")
        nullableStringAdapter.toJson(writer, value_.userSessionToken)
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "EOSUserAuthData" + ')'
    }
}
