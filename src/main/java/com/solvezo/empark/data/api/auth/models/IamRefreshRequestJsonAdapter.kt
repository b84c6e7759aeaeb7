/*
 * Converts IamRefreshRequest to and from a JSON object with the keys clientId, refreshToken and
 * grantType. fromJson reads each field into a local and uses an Int mask to record whether
 * grantType appeared. After the object ends, the mask decides between calling the primary
 * constructor and reflectively calling the synthetic defaults constructor, which is looked up once
 * and cached in constructorRef. toJson writes all three keys in a fixed order, using the same
 * names that fromJson reads.
 */
package com.solvezo.empark.data.api.auth.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IamRefreshRequestJsonAdapter(moshi: Moshi) : JsonAdapter<IamRefreshRequest>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0, 1 or 2 for
   * these keys and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "refreshToken",
      "grantType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  private val grantTypeAdapter: JsonAdapter<GrantType> = moshi.adapter(GrantType::class.java,
      emptySet(), "grantType")

  /**
   * Volatile so a constructor found by one thread is seen by others; if two threads race, each
   * just repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IamRefreshRequest>? = null

  /**
   * Capacity 39 is the exact length of GeneratedJsonAdapter(IamRefreshRequest): 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IamRefreshRequest").append(')') }

  override fun fromJson(reader: JsonReader): IamRefreshRequest = reader.run {
    var clientId: String? = null
    var refreshToken: String? = null
    var grantType: GrantType? = null
    // All bits start set, meaning every parameter takes its default; bit 2 (value 4) stands for
    // grantType, the third constructor parameter.
    var mask: Int = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // A key that is present with a null value fails here with unexpectedNull; a key that is
        // absent is reported after the loop by missingProperty.
        0 -> clientId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("clientId", "clientId", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        2 -> {
          grantType = grantTypeAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("grantType", "grantType", reader)
          // Clear the default bit: grantType was given explicitly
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
      // Reached when grantType was read: -1 and 0xfffffffb gives -5, which equals the check value,
      // and grantType is non-null because its bit is cleared only after a non-null read.
      return@run IamRefreshRequest(
          clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
          refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
              "refreshToken", reader),
          grantType = grantType as GrantType
      )
    } else {
      // When grantType is absent, mask stays -1 and the synthetic (String, String, GrantType, Int,
      // marker) constructor supplies REFRESH_TOKEN.
      val localConstructorRef = this@IamRefreshRequestJsonAdapter.constructorRef
          ?: IamRefreshRequest::class.java.getDeclaredConstructor(String::class.java,
           String::class.java, GrantType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this@IamRefreshRequestJsonAdapter.constructorRef = it }
      // With bit 2 set, the null grantType argument is replaced by its default; the trailing null
      // fills the marker slot.
      return@run localConstructorRef.newInstance(
          clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
          refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
          grantType,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IamRefreshRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("grantType")
    grantTypeAdapter.toJson(writer, value_.grantType)
    writer.endObject()
  }
}
