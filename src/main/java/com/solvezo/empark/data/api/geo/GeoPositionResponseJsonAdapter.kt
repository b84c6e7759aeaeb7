/*
 * Converts a geo position JSON object to and from GeoPositionResponse with Moshi's streaming
 * reader and writer. One adapter per value type is looked up from the Moshi instance once, at
 * construction, and every field of that type shares it. Reading matches each key against a fixed
 * list of thirteen names and holds the values in local nullable variables. The response is built
 * only after the object closes, so absent required fields are all checked in one place. Writing
 * emits the same thirteen keys in the same order.
 */
package com.solvezo.empark.data.api.geo

import com.cocoahero.android.geojson.MultiPolygon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GeoPositionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeoPositionResponse>() {
  /**
   * The position of a name in this list is the index selectName returns, so the order must match
   * the when branches in fromJson; the JSON key "index" fills the orderIndex property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "index", "parentId",
      "summary", "hasChildren", "centerId", "centerManagedId", "name", "description",
      "isParkingAllowed", "color", "geo", "metadata")

  /**
   * One adapter serves every required string field (id, centerId, centerManagedId, name); the
   * trailing name only labels this lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderIndex")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "parentId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasChildren")

  private val nullableMultiPolygonAdapter: JsonAdapter<MultiPolygon?> =
      moshi.adapter(MultiPolygon::class.java, emptySet(), "geo")

  private val nullableGeoPositionMetadataAdapter: JsonAdapter<GeoPositionMetadata?> =
      moshi.adapter(GeoPositionMetadata::class.java, emptySet(), "metadata")

  /**
   * Capacity 41 is exactly the length of "GeneratedJsonAdapter(GeoPositionResponse)": 21 + 19 + 1
   * characters.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GeoPositionResponse").append(')') }

  /**
   * A required field fails in one of two ways: an explicit JSON null throws unexpectedNull while
   * the value is read, and a key that never appears throws missingProperty after the object ends.
   * Optional fields stay null when absent. If a key repeats, the later value overwrites the
   * earlier one.
   */
  public override fun fromJson(reader: JsonReader): GeoPositionResponse {
    var id: String? = null
    var orderIndex: Int? = null
    var parentId: String? = null
    var summary: String? = null
    var hasChildren: Boolean? = null
    var centerId: String? = null
    var centerManagedId: String? = null
    var name: String? = null
    var description: String? = null
    var isParkingAllowed: Boolean? = null
    var color: String? = null
    var geo: MultiPolygon? = null
    var metadata: GeoPositionMetadata? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a key not in the list.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        // The wire key is "index" but the property is orderIndex, so {"index": null} fails here
        // with both names in the error.
        1 -> orderIndex = intAdapter.fromJson(reader) ?: throw unexpectedNull("orderIndex", "index",
            reader)
        2 -> parentId = nullableStringAdapter.fromJson(reader)
        3 -> summary = nullableStringAdapter.fromJson(reader)
        4 -> hasChildren = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasChildren",
            "hasChildren", reader)
        5 -> centerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("centerId", "centerId",
            reader)
        6 -> centerManagedId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("centerManagedId", "centerManagedId", reader)
        7 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        8 -> description = nullableStringAdapter.fromJson(reader)
        9 -> isParkingAllowed = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isParkingAllowed", "isParkingAllowed", reader)
        10 -> color = nullableStringAdapter.fromJson(reader)
        11 -> geo = nullableMultiPolygonAdapter.fromJson(reader)
        12 -> metadata = nullableGeoPositionMetadataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction waits until the object ends, so a missing required key, such as an object with
    // no "name", is reported whatever order the other keys came in.
    return GeoPositionResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        orderIndex = orderIndex ?: throw missingProperty("orderIndex", "index", reader),
        parentId = parentId,
        summary = summary,
        hasChildren = hasChildren ?: throw missingProperty("hasChildren", "hasChildren", reader),
        centerId = centerId ?: throw missingProperty("centerId", "centerId", reader),
        centerManagedId = centerManagedId ?: throw missingProperty("centerManagedId", "centerManagedId", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        description = description,
        isParkingAllowed = isParkingAllowed ?: throw missingProperty("isParkingAllowed", "isParkingAllowed", reader),
        color = color,
        geo = geo,
        metadata = metadata
    )
  }

  /**
   * Writes all thirteen keys, nullable ones included; whether a null value is actually emitted
   * follows the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: GeoPositionResponse?) {
    // A null response is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe() handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("index")
    intAdapter.toJson(writer, value_.orderIndex)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("hasChildren")
    booleanAdapter.toJson(writer, value_.hasChildren)
    writer.name("centerId")
    stringAdapter.toJson(writer, value_.centerId)
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("isParkingAllowed")
    booleanAdapter.toJson(writer, value_.isParkingAllowed)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("geo")
    nullableMultiPolygonAdapter.toJson(writer, value_.geo)
    writer.name("metadata")
    nullableGeoPositionMetadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}
