/*
 * Converts IamRefreshResponse to and from JSON using the snake_case keys access_token,
 * refresh_token and expires_in. fromJson follows the same mask scheme as the request adapter, but
 * here the defaulted field is the nullable expiresIn. Both tokens are required: a null value
 * throws during the loop, and an absent key throws when the object is built. toJson writes
 * expires_in even when it is null, so the output always has three keys.
 */
package com.solvezo.empark.data.api.auth.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IamRefreshResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IamRefreshResponse>() {
  /**
   * These are the snake_case keys from @Json, in the same order as the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * The boxed Long (javaObjectType) lets the delegate adapter return null for a JSON null instead
   * of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "expiresIn")

  /**
   * Caches the reflective constructor lookup across calls; volatile makes a stored value visible
   * to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<IamRefreshResponse>? = null

  /**
   * 40 is the length of GeneratedJsonAdapter(IamRefreshResponse): 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("IamRefreshResponse").append(')') }

  override fun fromJson(reader: JsonReader): IamRefreshResponse = reader.run {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null
    // Bit 2 (value 4) marks expiresIn, the third parameter, as defaulted until its key is seen.
    var mask: Int = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // Errors name both the Kotlin property and the JSON key, for example accessToken and
        // access_token.
        0 -> accessToken = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
        2 -> {
          // An explicit JSON null is accepted here and still clears the bit, so "expires_in": null
          // takes the primary-constructor path with expiresIn = null.
          expiresIn = nullableLongAdapter.fromJson(reader)
          // Clear the default bit: expiresIn was given explicitly
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Every defaulted property was present, so the primary constructor can be used
    if (mask == 0xfffffffb.toInt()) {
      // Taken whenever expires_in was present, whether its value was a number or null.
      return@run IamRefreshResponse(
          accessToken = accessToken ?: throw Util.missingProperty("accessToken",
              "access_token", reader),
          refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
              "refresh_token", reader),
          expiresIn = expiresIn
      )
    } else {
      // Used only when expires_in is absent; the synthetic constructor then applies the declared
      // default, which is null.
      val localConstructorRef = this@IamRefreshResponseJsonAdapter.constructorRef
          ?: IamRefreshResponse::class.java.getDeclaredConstructor(String::class.java,
           String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this@IamRefreshResponseJsonAdapter.constructorRef = it }
      return@run localConstructorRef.newInstance(
          accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
          refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
          expiresIn,
          mask,
          null
      )
    }
  }

  /**
   * Keys are written in snake_case to match options, so anything toJson writes can be read back by
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: IamRefreshResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("expires_in")
    nullableLongAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }
}
