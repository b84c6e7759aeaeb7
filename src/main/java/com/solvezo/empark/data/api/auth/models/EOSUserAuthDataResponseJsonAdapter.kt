/*
 * Converts the login response to and from JSON with Moshi. fromJson reads each known key and
 * tracks, in a bit mask, which defaulted parameters were present. If all of them appeared, it
 * calls the primary constructor. Otherwise it calls Kotlin's defaults constructor through
 * reflection, caching that constructor for later calls.
 */
package com.solvezo.empark.data.api.auth.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EOSUserAuthDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSUserAuthDataResponse>() {
    /**
     * Indexes 0 to 4 follow the constructor's parameter order, which the mask bits reuse.
     */
    private val options = JsonReader.Options.of("account_token","user_session_token","access_token","refresh_token","expires_in")

    /**
     * One nullable String adapter serves all four token fields. Long::class.javaObjectType asks
     * for the boxed Long, so a JSON null can be read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "accountToken")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf(), "expiresIn")

    override fun toString(): String = "GeneratedJsonAdapter(" + "EOSUserAuthDataResponse" + ")"

    override fun fromJson(reader: JsonReader): EOSUserAuthDataResponse {
        var accountToken: String? = null
        var userSessionToken: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Long? = null
        // Starts with every bit set; the bit at a parameter's position is cleared when the JSON
        // supplies it. On the defaults constructor, a set bit means that parameter takes its
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    userSessionToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                // The access and refresh tokens have no default, so they clear no bit; a missing
                // key just leaves them null.
                2 -> accessToken = nullableStringAdapter.fromJson(reader)

                3 -> refreshToken = nullableStringAdapter.fromJson(reader)

                4 -> {
                    expiresIn = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffec has every bit set except 0, 1 and 4. The mask matches it only when
        // account_token, user_session_token and expires_in were all present.
        return if (mask == 0xffffffec.toInt()) {
            EOSUserAuthDataResponse(
                accountToken,
                userSessionToken,
                accessToken,
                refreshToken,
                expiresIn
            )
        } else {
            // Example: with only access_token, refresh_token and expires_in present, the mask is
            // 0xffffffef. Bits 0 and 1 stay set, so accountToken and userSessionToken take their
            // null defaults.
            val localConstructor: Constructor<EOSUserAuthDataResponse>? = this.constructorRef
            if (localConstructor != null) {
                localConstructor.newInstance(
                    accountToken,
                    userSessionToken,
                    accessToken,
                    refreshToken,
                    expiresIn, mask, null)
            } else {
                // The defaults constructor takes the five values, then the int mask, then a marker
                // parameter that is passed null.
                val constructorRef: Constructor<EOSUserAuthDataResponse> =
                    EOSUserAuthDataResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Long::class.javaObjectType, Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
                constructorRef.newInstance(
                    accountToken,
                    userSessionToken,
                    accessToken,
                    refreshToken,
                    expiresIn,
                    mask,
                    null
                )
            }
        }
    }

    /**
     * Volatile makes a cached constructor visible across threads. Threads racing on the first
     * lookup may each find it and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EOSUserAuthDataResponse>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: EOSUserAuthDataResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys are written in the same order as the options table.
            writer.beginObject()
            writer.name("account_token")
            nullableStringAdapter.toJson(writer, value_.accountToken)
            writer.name("user_session_token")
            nullableStringAdapter.toJson(writer, value_.userSessionToken)
            writer.name("access_token")
            nullableStringAdapter.toJson(writer, value_.accessToken)
            writer.name("refresh_token")
            nullableStringAdapter.toJson(writer, value_.refreshToken)
            writer.name("expires_in")
            nullableLongAdapter.toJson(writer, value_.expiresIn)
            writer.endObject()
        }
    }
}
