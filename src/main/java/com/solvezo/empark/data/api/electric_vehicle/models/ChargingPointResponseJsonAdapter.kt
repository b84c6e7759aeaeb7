/*
 * Reads and writes ChargingPointResponse JSON in the style of a Moshi generated adapter. Per-type
 * adapters are fetched from Moshi once, at construction. fromJson walks the object once, matching
 * keys by index against a fixed options table, and builds the result only after the object closes,
 * so all four fields must be present and non-null. toJson writes the same four keys in a fixed
 * order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChargingPointResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargingPointResponse>() {
    /**
     * The index order must match the when branches in fromJson: 0 id, 1 chargingStation, 2
     * connector, 3 allowedPaymentMethodTypes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "chargingStation",
            "connector", "allowedPaymentMethodTypes")

    /**
     * emptySet means no qualifier annotations. The last argument is the field name Moshi uses in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val chargingStationSummaryAdapter: JsonAdapter<ChargingStationSummary> =
            moshi.adapter(ChargingStationSummary::class.java, emptySet(), "chargingStation")

    private val simpleConnectorAdapter: JsonAdapter<SimpleConnector> =
            moshi.adapter(SimpleConnector::class.java, emptySet(), "connector")

    /**
     * The parameterized type makes Moshi resolve a list adapter whose elements are
     * PaymentMethod.Type values.
     */
    private val listOfTypeAdapter: JsonAdapter<List<PaymentMethod.Type>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            PaymentMethod.Type::class.java), emptySet(), "allowedPaymentMethodTypes")

    /**
     * The capacity of 43 is exactly the length of "GeneratedJsonAdapter(ChargingPointResponse)":
     * 21 + 21 + 1 characters.
     */
    override fun toString(): String = StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("ChargingPointResponse").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ChargingPointResponse {
        // Each local stays null until its key is read. If a key appears twice, the later value
        // overwrites the earlier one.
        var id: String? = null
        var chargingStation: ChargingStationSummary? = null
        var connector: SimpleConnector? = null
        var allowedPaymentMethodTypes: List<PaymentMethod.Type>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null fails here at once with unexpectedNull.
                // A key that is absent fails only later, with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> chargingStation =
                        chargingStationSummaryAdapter.fromJson(reader) ?: throw unexpectedNull(
                                "chargingStation", "chargingStation", reader)
                2 -> connector = simpleConnectorAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "connector", "connector", reader)
                3 -> allowedPaymentMethodTypes =
                        listOfTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                                "allowedPaymentMethodTypes", "allowedPaymentMethodTypes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value lets extra server fields pass without
                    // breaking parsing.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before construction, so a malformed tail fails before any response
        // is built.
        reader.endObject()
        // Missing fields are checked in argument order. For example, {"id":"p1","connector":{}}
        // throws missingProperty for chargingStation, since id was present and chargingStation is
        // checked next.
        return ChargingPointResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                chargingStation = chargingStation ?: throw missingProperty("chargingStation",
                        "chargingStation", reader),
                connector = connector ?: throw missingProperty("connector", "connector", reader),
                allowedPaymentMethodTypes = allowedPaymentMethodTypes ?: throw
                        missingProperty("allowedPaymentMethodTypes", "allowedPaymentMethodTypes",
                                reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: ChargingPointResponse?) {
        if (value_ == null) {
            // Null is rejected here, and nullable values are expected to go through a nullSafe()
            // wrapper instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they had when read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("chargingStation")
        chargingStationSummaryAdapter.toJson(writer, value_.chargingStation)
        writer.name("connector")
        simpleConnectorAdapter.toJson(writer, value_.connector)
        writer.name("allowedPaymentMethodTypes")
        listOfTypeAdapter.toJson(writer, value_.allowedPaymentMethodTypes)
        writer.endObject()
    }
}
