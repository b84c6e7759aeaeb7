/*
 * Reads and writes ChargingStationSearchRequestBody as JSON. fromJson matches each key to a field
 * and records in a bitmask which defaulted fields appeared. It then calls the plain constructor or
 * the synthetic defaults constructor, which it caches in constructorRef. Either path runs the
 * body's init check, so JSON with both or neither of term and region fails. toJson writes the
 * three fields in a fixed order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.GeoRegion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ChargingStationSearchRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargingStationSearchRequestBody>() {
  /**
   * The indices 0, 1 and 2 of these names are the branches of the when in fromJson, so reordering
   * them would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("term", "region", "filters")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "term")

  private val nullableGeoRegionAdapter: JsonAdapter<GeoRegion?> =
      moshi.adapter(GeoRegion::class.java, emptySet(), "region")

  private val listOfChargingStationSearchFilterAdapter:
      JsonAdapter<List<ChargingStationSearchFilter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChargingStationSearchFilter::class.java), emptySet(), "filters")

  /**
   * The lookup is shared across threads; a race only repeats the reflection, as both threads find
   * the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChargingStationSearchRequestBody>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ChargingStationSearchRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): ChargingStationSearchRequestBody {
    var term: String? = null
    var region: GeoRegion? = null
    var filters: List<ChargingStationSearchFilter>? = null
    // Starts with all bits set; clearing bit 0 marks term as present and clearing bit 1 marks
    // region, and any bit left set tells the synthetic constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          term = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          region = nullableGeoRegionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // filters has no default, so it is not tracked in the mask; an explicit JSON null throws
        // here, and an absent key throws after the loop.
        2 -> filters = listOfChargingStationSearchFilterAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("filters", "filters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits are cleared only when both keys appeared, even with null values. If only term
    // appears, mask0 is 0xfffffffe, so region keeps bit 1 set and defaults through the synthetic
    // constructor.
    if (mask0 == (0xfffffffc).toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChargingStationSearchRequestBody(
          term = term,
          region = region,
          filters = filters ?: throw Util.missingProperty("filters", "filters", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChargingStationSearchRequestBody> =
          this.constructorRef ?: ChargingStationSearchRequestBody::class.java.getDeclaredConstructor(
          String::class.java,
          GeoRegion::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic signature: the three fields, then mask0, then null for the
      // marker parameter.
      return localConstructor.newInstance(
          term,
          region,
          filters ?: throw Util.missingProperty("filters", "filters", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected, not written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ChargingStationSearchRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("term")
    nullableStringAdapter.toJson(writer, value_.term)
    writer.name("region")
    nullableGeoRegionAdapter.toJson(writer, value_.region)
    writer.name("filters")
    listOfChargingStationSearchFilterAdapter.toJson(writer, value_.filters)
    writer.endObject()
  }
}
