/*
 * Converts SimpleConnector to and from JSON objects with Moshi. fromJson reads keys in any order,
 * routes each one through the options table to a typed adapter, and holds the results in nullable
 * locals. After the object closes, it checks that the six required fields were present and builds
 * the connector. The two optional fields, costPerUnitDescription and currentTariff, pass through
 * as null when absent. toJson writes all eight keys in the options order using the same adapters,
 * which are created once in the constructor.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SimpleConnectorJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleConnector>() {
  /**
   * selectName returns a name's index in this list, and the when branches in fromJson rely on it;
   * for example, "power" maps to 5 and "currentTariff" to 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "chargingPointId", "type",
      "name", "description", "power", "costPerUnitDescription", "currentTariff")

  /**
   * This adapter is shared by the four required string fields: id, chargingPointId, name and
   * description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val connectorTypeAdapter: JsonAdapter<ConnectorType> =
      moshi.adapter(ConnectorType::class.java, emptySet(), "type")

  /**
   * It is built for the primitive int type, so the reader must supply a whole number that fits in
   * an Int; a fractional value such as 7.5 makes the read fail.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "power")

  /**
   * This is a separate nullable String adapter, because costPerUnitDescription may be null, while
   * the required strings use stringAdapter with a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "costPerUnitDescription")

  /**
   * The tariff is read as a nested object by whatever adapter Moshi supplies for Tariff, and its
   * result is kept even when it is null.
   */
  private val nullableTariffAdapter: JsonAdapter<Tariff?> =
      moshi.adapter(Tariff::class.java, emptySet(), "currentTariff")

  /**
   * The capacity of 37 is exactly the text's length: 21 characters of prefix, 15 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SimpleConnector").append(')') }

  /**
   * The locals start as null, so that after the loop a null marks a key that never appeared; if a
   * key repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): SimpleConnector {
    reader.beginObject()
    var id: String? = null
    var chargingPointId: String? = null
    var type: ConnectorType? = null
    var name: String? = null
    var description: String? = null
    var power: Int? = null
    var costPerUnitDescription: String? = null
    var currentTariff: Tariff? = null
    // The loop ends when hasNext reports no more keys in the current object, so an empty object
    // falls straight through to the missing-property checks.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> { chargingPointId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "chargingPointId", "chargingPointId", reader)
        }
        2 -> { type = connectorTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
            "type", reader)
        }
        3 -> { name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        }
        4 -> { description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)
        }
        // A JSON null for power throws here, before the Int is ever unboxed into the constructor.
        5 -> { power = intAdapter.fromJson(reader) ?: throw unexpectedNull("power", "power",
            reader)
        }
        // Branches 6 and 7 store the value without a check, so a null or absent key leaves the
        // field null.
        6 -> { costPerUnitDescription = nullableStringAdapter.fromJson(reader)
        }
        7 -> { currentTariff = nullableTariffAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject comes before validation, so the required-field errors below are raised only after
    // the whole object has been consumed.
    reader.endObject()
    // Any required local that is still null means its key was absent; for example, a JSON object
    // with no "type" key fails with missingProperty for "type".
    return SimpleConnector(
        id = id ?: throw missingProperty("id", "id", reader),
        chargingPointId = chargingPointId ?: throw missingProperty("chargingPointId",
            "chargingPointId", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        description = description ?: throw missingProperty("description", "description", reader),
        power = power ?: throw missingProperty("power", "power", reader),
        costPerUnitDescription = costPerUnitDescription,
        currentTariff = currentTariff
    )
  }

  /**
   * A null value is rejected at once; nullable values must be written through the nullSafe wrapper
   * that the message mentions.
   */
  override fun toJson(writer: JsonWriter, value_: SimpleConnector?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written in a fixed order, including the two optional ones when they are
    // null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("chargingPointId")
    stringAdapter.toJson(writer, value_.chargingPointId)
    writer.name("type")
    connectorTypeAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("power")
    intAdapter.toJson(writer, value_.power)
    writer.name("costPerUnitDescription")
    nullableStringAdapter.toJson(writer, value_.costPerUnitDescription)
    writer.name("currentTariff")
    nullableTariffAdapter.toJson(writer, value_.currentTariff)
    writer.endObject()
  }
}
