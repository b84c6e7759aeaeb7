/*
 * Reads and writes a Connector as a flat JSON object of ten keys, where costPerUnitDescription and
 * currentTariff are optional and the other eight are required. Nested values go through adapters
 * fetched from Moshi at construction. One String adapter is shared by id, chargingPointId, name
 * and description, while type, power, status, the tariff and the usedAt ApiDate each have their
 * own. fromJson gathers values into nullable locals in whatever order keys arrive, then constructs
 * the Connector once the object is closed, throwing for any required value that stayed null.
 * toJson writes all ten keys in the order of options.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class ConnectorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Connector>() {
    /**
     * selectName returns the position in this list, from 0 for id through 9 for usedAt, and the
     * when branches in fromJson depend on that numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "chargingPointId",
            "type", "name", "description", "power", "costPerUnitDescription", "currentTariff",
            "status", "usedAt")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val connectorTypeAdapter: JsonAdapter<ConnectorType> = moshi.adapter(ConnectorType::class.java, emptySet(), "type")
    /**
     * The primitive int class is requested so Moshi supplies its number adapter for power, with
     * the value typed as Int here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "power")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "costPerUnitDescription")
    /**
     * Declared nullable so a JSON null for currentTariff is accepted and stored as null instead of
     * being rejected.
     */
    private val nullableTariffAdapter: JsonAdapter<Tariff?> =
            moshi.adapter(Tariff::class.java, emptySet(), "currentTariff")
    private val connectorStatusAdapter: JsonAdapter<ConnectorStatus> =
            moshi.adapter(ConnectorStatus::class.java, emptySet(), "status")
    private val apiDateAdapter: JsonAdapter<ApiDate> =
            moshi.adapter(ApiDate::class.java, emptySet(), "usedAt")

    /**
     * 31 = 21 prefix characters + 9 for Connector + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("Connector")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Connector {
        var id: String? = null
        var chargingPointId: String? = null
        var type: ConnectorType? = null
        var name: String? = null
        var description: String? = null
        var power: Int? = null
        var costPerUnitDescription: String? = null
        var currentTariff: Tariff? = null
        var status: ConnectorStatus? = null
        var usedAt: ApiDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, so extra fields in the input are ignored; a
            // duplicated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required value that arrives as JSON null throws unexpectedNull right away,
                // naming the key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                    reader
                )
                1 -> chargingPointId = stringAdapter.fromJson(reader) ?: throw
                unexpectedNull("chargingPointId", "chargingPointId", reader)
                2 -> type = connectorTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("type", "type", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                4 -> description = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("description", "description", reader)
                5 -> power = intAdapter.fromJson(reader) ?: throw unexpectedNull("power", "power",
                        reader)
                // The two optional fields have no null check, so a missing key and an explicit
                // null both end as null.
                6 -> costPerUnitDescription = nullableStringAdapter.fromJson(reader)
                7 -> currentTariff = nullableTariffAdapter.fromJson(reader)
                8 -> status = connectorStatusAdapter.fromJson(reader) ?:
                throw unexpectedNull("status", "status", reader)
                // usedAt is required and non-null, so an absent or null date rejects the whole
                // connector.
                9 -> usedAt = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("usedAt",
                        "usedAt", reader)
            }
        }
        reader.endObject()
        // Required values are checked in argument order after endObject, so an object lacking both
        // id and power reports id.
        return Connector(
                id = id ?: throw missingProperty("id", "id", reader),
                chargingPointId = chargingPointId ?: throw missingProperty("chargingPointId",
                        "chargingPointId", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                description = description ?: throw missingProperty("description", "description",
                        reader),
                power = power ?: throw missingProperty("power", "power", reader),
                costPerUnitDescription = costPerUnitDescription,
                currentTariff = currentTariff,
                status = status ?: throw missingProperty("status", "status", reader),
                usedAt = usedAt ?: throw missingProperty("usedAt", "usedAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Connector?) {
        // Writing a null Connector throws; nullSafe() is needed to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("chargingPointId")
        stringAdapter.toJson(writer, value.chargingPointId)
        writer.name("type")
        connectorTypeAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("power")
        intAdapter.toJson(writer, value.power)
        writer.name("costPerUnitDescription")
        nullableStringAdapter.toJson(writer, value.costPerUnitDescription)
        writer.name("currentTariff")
        // A null tariff is handed to the writer as null, and the writer's null-serialization
        // setting decides whether the key appears.
        nullableTariffAdapter.toJson(writer, value.currentTariff)
        writer.name("status")
        connectorStatusAdapter.toJson(writer, value.status)
        writer.name("usedAt")
        apiDateAdapter.toJson(writer, value.usedAt)
        writer.endObject()
    }
}
