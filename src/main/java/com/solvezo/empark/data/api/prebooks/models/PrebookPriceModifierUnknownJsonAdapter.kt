/*
 * Reads and writes PrebookPriceModifierUnknown, whose only field, type, has a default. When the
 * JSON carries type, fromJson calls the constructor directly. Otherwise it calls the defaults
 * constructor, found by reflection once and kept in constructorRef.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrebookPriceModifierUnknownJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrebookPriceModifierUnknown>() {
  @Volatile
  private var constructorRef: Constructor<PrebookPriceModifierUnknown>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val typeAdapter: JsonAdapter<PrebookPriceModifier.Type> =
      moshi.adapter(PrebookPriceModifier.Type::class.java, emptySet(), "type")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PrebookPriceModifierUnknown").append(')') }

  override fun fromJson(reader: JsonReader): PrebookPriceModifierUnknown {
    var type: PrebookPriceModifier.Type? = null
    // Bit 0 marks type as still defaulted. -1 has every bit set, and reading type clears bit 0,
    // which gives -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is rejected here rather than replaced by UNKNOWN.
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"type":"PERCENTAGE"} ends with mask0 at -2 and keeps PERCENTAGE, while {}
    // leaves -1 and falls through to the default UNKNOWN.
    if (mask0 == -2) {
      return PrebookPriceModifierUnknown(type = type as PrebookPriceModifier.Type)
    }
    // Missing "type": go through the synthetic defaults constructor so the declared default applies.
    val localConstructor: Constructor<PrebookPriceModifierUnknown> = this.constructorRef
        ?: PrebookPriceModifierUnknown::class.java.getDeclaredConstructor(
            PrebookPriceModifier.Type::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // type is null here, and the set bit 0 tells the constructor to apply the default. The
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(type, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PrebookPriceModifierUnknown?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
