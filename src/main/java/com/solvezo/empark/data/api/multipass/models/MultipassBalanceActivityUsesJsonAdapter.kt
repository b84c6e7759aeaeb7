/*
 * Converts MultipassBalanceActivityUses to and from a JSON object with the keys type, at, uses and
 * remainingUses. The constructor asks the given Moshi for one delegate adapter per field type, and
 * the Int adapter serves both counts. Reading collects each field into a nullable local and builds
 * the object only after the whole JSON object is consumed, so key order in the input does not
 * matter. Writing emits the four keys in a fixed order.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MultipassBalanceActivityUsesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultipassBalanceActivityUses>() {
  /**
   * selectName returns the position of the matched key in this list, so this order must match the
   * numbered branches in fromJson; a key not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "at", "uses",
      "remainingUses")

  private val multipassBalanceActivityTypeAdapter: JsonAdapter<MultipassBalanceActivityType> =
      moshi.adapter(MultipassBalanceActivityType::class.java, emptySet(), "type")

  private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
      "at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "uses")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MultipassBalanceActivityUses").append(')') }

  public override fun fromJson(reader: JsonReader): MultipassBalanceActivityUses {
    var type: MultipassBalanceActivityType? = null
    var at: ApiDate? = null
    var uses: Int? = null
    var remainingUses: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a key that is present fails here at once, while a key that is absent
        // fails later, when the object is built.
        0 -> type = multipassBalanceActivityTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        1 -> at = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("at", "at", reader)
        2 -> uses = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uses", "uses",
            reader)
        3 -> remainingUses = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainingUses",
            "remainingUses", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so both the name and its value must be
          // skipped to leave the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject; for example {"type":…,"at":…,"uses":3}
    // parses three fields and then throws a missing property error for remainingUses.
    return MultipassBalanceActivityUses(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        at = at ?: throw Util.missingProperty("at", "at", reader),
        uses = uses ?: throw Util.missingProperty("uses", "uses", reader),
        remainingUses = remainingUses ?: throw Util.missingProperty("remainingUses",
            "remainingUses", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultipassBalanceActivityUses?) {
    // Null is rejected rather than written, so callers that need null output must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    multipassBalanceActivityTypeAdapter.toJson(writer, value_.type)
    writer.name("at")
    apiDateAdapter.toJson(writer, value_.at)
    writer.name("uses")
    intAdapter.toJson(writer, value_.uses)
    writer.name("remainingUses")
    intAdapter.toJson(writer, value_.remainingUses)
    writer.endObject()
  }
}
