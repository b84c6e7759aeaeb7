/*
 * Converts ConnectorGroup objects to and from JSON, handing each nested value to an adapter
 * obtained from the supplied Moshi instance: ConnectorGroupDefinition, ConnectorGroupAvailability,
 * a nullable String and a List of Connector. The nested adapters are resolved once at construction
 * and shared by every call. fromJson accepts keys in any order and collects their values into
 * nullable locals. It then requires groupDefinition, availability and connectors to be present and
 * non-null, while minimumCostPerUnitDescription may be null or missing. toJson writes the four
 * keys in a fixed order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class ConnectorGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectorGroup>() {
    /**
     * Position in this list is the index matched in fromJson, so adding or reordering names
     * requires changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupDefinition",
            "availability", "minimumCostPerUnitDescription", "connectors")
    private val connectorGroupDefinitionAdapter: JsonAdapter<ConnectorGroupDefinition> =
            moshi.adapter(ConnectorGroupDefinition::class.java, emptySet(), "groupDefinition")
    private val connectorGroupAvailabilityAdapter: JsonAdapter<ConnectorGroupAvailability> =
            moshi.adapter(ConnectorGroupAvailability::class.java, emptySet(), "availability")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "minimumCostPerUnitDescription")
    /**
     * The list type is built with Types.newParameterizedType because List<Connector> loses its
     * element type at runtime; the adapter Moshi returns then handles each Connector element.
     */
    private val listOfConnectorAdapter: JsonAdapter<List<Connector>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Connector::class.java),
                    emptySet(), "connectors")

    /**
     * 36 = 21 prefix characters + 14 for ConnectorGroup + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("ConnectorGroup")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ConnectorGroup {
        var groupDefinition: ConnectorGroupDefinition? = null
        var availability: ConnectorGroupAvailability? = null
        var minimumCostPerUnitDescription: String? = null
        var connectors: List<Connector>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key fails immediately; an absent key is only detected
                // after endObject.
                0 -> groupDefinition = connectorGroupDefinitionAdapter.fromJson(reader)
                        ?: throw unexpectedNull("groupDefinition", "groupDefinition", reader)
                1 -> availability = connectorGroupAvailabilityAdapter.fromJson(reader)
                        ?: throw unexpectedNull("availability", "availability", reader)
                // No null check here, so an explicit null and a missing key both leave this local
                // null, and the two cases cannot be told apart afterwards.
                2 -> minimumCostPerUnitDescription = nullableStringAdapter.fromJson(reader)
                3 -> connectors = listOfConnectorAdapter.fromJson(reader)
                        ?: throw unexpectedNull("connectors", "connectors", reader)
            }
        }
        reader.endObject()
        // Missing required keys are reported in parameter order, so groupDefinition is named
        // first.
        return ConnectorGroup(
                groupDefinition = groupDefinition ?: throw missingProperty("groupDefinition",
                        "groupDefinition", reader),
                availability = availability ?: throw missingProperty("availability",
                        "availability", reader),
                minimumCostPerUnitDescription = minimumCostPerUnitDescription,
                connectors = connectors ?: throw missingProperty("connectors", "connectors",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectorGroup?) {
        // A null ConnectorGroup is refused instead of producing JSON null; wrap the adapter with
        // nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupDefinition")
        connectorGroupDefinitionAdapter.toJson(writer, value.groupDefinition)
        writer.name("availability")
        connectorGroupAvailabilityAdapter.toJson(writer, value.availability)
        writer.name("minimumCostPerUnitDescription")
        // A null description is passed to the writer as null; the writer's null-serialization
        // setting decides whether the key appears in the output.
        nullableStringAdapter.toJson(writer, value.minimumCostPerUnitDescription)
        writer.name("connectors")
        listOfConnectorAdapter.toJson(writer, value.connectors)
        writer.endObject()
    }
}
