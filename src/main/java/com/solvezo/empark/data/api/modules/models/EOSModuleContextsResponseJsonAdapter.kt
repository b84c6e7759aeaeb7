/*
 * Converts EOSModuleContextsResponse to and from JSON, using Moshi adapters for a nullable module
 * name and a string list. While reading, a bit mask records whether context_token_list appeared.
 * If it did, the primary constructor is called directly. Otherwise a constructor found by
 * reflection receives the mask, so Kotlin applies its default empty list. That constructor is
 * cached after the first lookup. Writing emits both names.
 */
package com.solvezo.empark.data.api.modules.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class EOSModuleContextsResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<EOSModuleContextsResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("module_name", "context_token_list")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet<Annotation>(), "moduleName")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(
          Types.newParameterizedType(List::class.java, String::class.java),
          emptySet<Annotation>(), "contextTokens")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<EOSModuleContextsResponse>? = null

  override fun toString(): String {
    return "GeneratedJsonAdapter(EOSModuleContextsResponse)".toString()
  }

  override fun fromJson(reader: JsonReader): EOSModuleContextsResponse {
    reader.beginObject()
    var moduleName: String? = null
    var contextTokens: List<String>? = null
    // Bit 1 cleared when contextTokens was present, so its default is not applied
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        // A missing module_name and an explicit null module_name both leave moduleName null.
        0 -> moduleName = nullableStringAdapter.fromJson(reader)
        1 -> {
          contextTokens = listOfStringAdapter.fromJson(reader)
          if (contextTokens == null) {
            throw Util.unexpectedNull(
                "contextTokens", "context_token_list", reader)
          }
          // -1 has every bit set; and -3 clears only the bit of value 2, so mask0 becomes -3.
          mask0 = mask0 and -3
        }
      }
    }
    reader.endObject()
    // -3 means the only defaulted parameter was supplied. Otherwise, for example with
    // {"module_name":"x"}, mask0 stays -1 and a null list is passed below with that mask, so the
    // default listOf() is substituted.
    if (mask0 == -3) {
      return EOSModuleContextsResponse(moduleName, contextTokens as List<String>)
    }
    val localConstructor: Constructor<EOSModuleContextsResponse>? = this.constructorRef
    if (localConstructor == null) {
      // This parameter shape (String, List, int mask, marker) matches Kotlin's constructor for
      // default arguments.
      val constructor =
          EOSModuleContextsResponse::class.java.getDeclaredConstructor(
              String::class.java, List::class.java,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      return constructor.newInstance(moduleName, contextTokens, mask0, null)
    } else {
      return localConstructor.newInstance(moduleName, contextTokens, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: EOSModuleContextsResponse?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("module_name")
    nullableStringAdapter.toJson(writer, value_.moduleName)

    writer.name("context_token_list")
    listOfStringAdapter.toJson(writer, value_.contextTokens)

    writer.endObject()
  }
}
