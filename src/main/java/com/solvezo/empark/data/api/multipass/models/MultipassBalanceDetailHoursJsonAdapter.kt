/*
 * Reads and writes MultipassBalanceDetailHours as a JSON object with eight keys. Each field type
 * gets a delegate adapter from the Moshi instance passed in, and the list adapter is resolved
 * through a parameterized List type so that its elements use their own adapter. fromJson fills
 * nullable locals in any key order, skips unknown keys, and checks required fields once the object
 * closes. toJson writes all eight keys in a fixed order, infoMessage included.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MultipassBalanceDetailHoursJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultipassBalanceDetailHours>() {
  /**
   * The position of each key here is the number matched in the when branches of fromJson;
   * reordering this list without reordering those branches would assign values to the wrong
   * fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("plate", "centerManagedId", "type", "status", "remainingDuration",
      "isTransferable", "infoMessage", "activity")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  /**
   * This one non-null String adapter serves both centerManagedId and remainingDuration, so a JSON
   * null for either key throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "centerManagedId")

  private val multipassTypeAdapter: JsonAdapter<MultipassType> =
      moshi.adapter(MultipassType::class.java, emptySet(), "type")

  private val multipassBalanceStatusAdapter: JsonAdapter<MultipassBalanceStatus> =
      moshi.adapter(MultipassBalanceStatus::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isTransferable")

  /**
   * A nullable counterpart of stringAdapter, so an explicit JSON null for infoMessage is accepted
   * instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "infoMessage")

  /**
   * Types.newParameterizedType builds List<MultipassBalanceActivityHours>, so Moshi supplies a
   * collection adapter that hands each element to the adapter for that element type.
   */
  private val listOfMultipassBalanceActivityHoursAdapter:
      JsonAdapter<List<MultipassBalanceActivityHours>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MultipassBalanceActivityHours::class.java), emptySet(), "activity")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("MultipassBalanceDetailHours").append(')') }

  public override fun fromJson(reader: JsonReader): MultipassBalanceDetailHours {
    var plate: Plate? = null
    var centerManagedId: String? = null
    var type: MultipassType? = null
    var status: MultipassBalanceStatus? = null
    var remainingDuration: String? = null
    var isTransferable: Boolean? = null
    var infoMessage: String? = null
    var activity: List<MultipassBalanceActivityHours>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is not in options; that branch skips both the name and the
      // value so the loop stays aligned on the next key.
      when (reader.selectName(options)) {
        0 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate",
            reader)
        1 -> centerManagedId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
        2 -> type = multipassTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        3 -> status = multipassBalanceStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        4 -> remainingDuration = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("remainingDuration", "remainingDuration", reader)
        5 -> isTransferable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isTransferable", "isTransferable", reader)
        // Unlike the other fields, a null is kept here; because infoMessage starts as null, an
        // absent key and a JSON null both yield null.
        6 -> infoMessage = nullableStringAdapter.fromJson(reader)
        7 -> activity = listOfMultipassBalanceActivityHoursAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("activity", "activity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject; a payload lacking activity parses every
    // other key and then throws a missing property error naming activity.
    return MultipassBalanceDetailHours(
        plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
        centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
            "centerManagedId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        remainingDuration = remainingDuration ?: throw Util.missingProperty("remainingDuration",
            "remainingDuration", reader),
        isTransferable = isTransferable ?: throw Util.missingProperty("isTransferable",
            "isTransferable", reader),
        infoMessage = infoMessage,
        activity = activity ?: throw Util.missingProperty("activity", "activity", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultipassBalanceDetailHours?) {
    // Null is refused here; wrap this adapter with nullSafe() when a null detail must be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("type")
    multipassTypeAdapter.toJson(writer, value_.type)
    writer.name("status")
    multipassBalanceStatusAdapter.toJson(writer, value_.status)
    writer.name("remainingDuration")
    stringAdapter.toJson(writer, value_.remainingDuration)
    writer.name("isTransferable")
    booleanAdapter.toJson(writer, value_.isTransferable)
    writer.name("infoMessage")
    // A null message passes through the nullable adapter, and whether the key then appears in the
    // output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.infoMessage)
    writer.name("activity")
    listOfMultipassBalanceActivityHoursAdapter.toJson(writer, value_.activity)
    writer.endObject()
  }
}
