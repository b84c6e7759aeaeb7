/*
 * Reads and writes IamApiError as a JSON object, matching the "error" and "error_description"
 * keys, handing each value to a nullable adapter from Moshi and skipping unknown keys. While
 * reading, a bit mask records whether errorDescription appeared. If it did, the primary
 * constructor runs. Otherwise the synthetic defaults constructor is found by reflection, cached in
 * constructorRef and given the mask so Kotlin applies the default.
 */
package com.solvezo.empark.data.api.common.errors

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IamApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<IamApiError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error",
      "error_description")

  private val nullableIamApiErrorTypeAdapter: JsonAdapter<IamApiErrorType?> =
      moshi.adapter(IamApiErrorType::class.java, emptySet(), "errorType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorDescription")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("IamApiError").append(')') }

  override fun fromJson(reader: JsonReader): IamApiError {
    reader.beginObject()
    var errorType: IamApiErrorType? = null
    var errorDescription: String? = null
    // Starts with all bits set, marking every defaultable parameter as not yet read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorType = nullableIamApiErrorTypeAdapter.fromJson(reader)
        }
        1 -> {
          errorDescription = nullableStringAdapter.fromJson(reader)
          // Clears bit 1, so -1 becomes 0xfffffffd (-3), meaning errorDescription was present,
          // even as JSON null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only errorDescription's bit is ever cleared, so this holds exactly when that key appeared.
    if (mask0 == 0xfffffffd.toInt()) {
      return IamApiError(
          errorType = errorType,
          errorDescription = errorDescription
      )
    } else {
      // The lookup result is stored in the volatile field, so later calls skip reflection; two
      // threads racing on the first call may both look it up.
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
      val localConstructor: Constructor<IamApiError> = this.constructorRef ?:
          IamApiError::class.java.getDeclaredConstructor(IamApiErrorType::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // The mask tells the synthetic constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          errorType,
          errorDescription,
          mask0,
          null // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IamApiError?) {
    // A null value throws instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableIamApiErrorTypeAdapter.toJson(writer, value_.errorType)
    writer.name("error_description")
    nullableStringAdapter.toJson(writer, value_.errorDescription)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<IamApiError>? = null
}
