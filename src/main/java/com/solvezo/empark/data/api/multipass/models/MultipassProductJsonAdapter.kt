package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Price
import unnamed.F51
import com.squareup.moshi.internal.Util
import unnamed.SK0
import unnamed.VJ0
import unnamed.gL0

class MultipassProductJsonAdapter(moshi: F51) : VJ0<MultipassProduct>() {
    /**
     * Index order here must match the when branches in fromJson, from 0 for id to 5 for
     * costPerUnit. Reordering one without the other mixes up fields.
     */
    private val options: SK0.a = SK0.a.a("id", "type", "name", "value", "price", "costPerUnit")
    private val stringAdapter: VJ0<String> =
        moshi.f(String::class.java, emptySet(), "id")
    private val multipassTypeAdapter: VJ0<MultipassType> =
        moshi.f(MultipassType::class.java, emptySet(), "type")
    private val priceAdapter: VJ0<Price> = moshi.f(Price::class.java, emptySet(), "price")
    private val nullableMultipassCostPerUnitAdapter: VJ0<MultipassCostPerUnit?> =
        moshi.f(MultipassCostPerUnit::class.java, emptySet(), "costPerUnit")

    override fun toString(): String {
        // Capacity 38 is the exact output length: 21 for "GeneratedJsonAdapter(", 16 for the class
        // name, and 1 for the closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("MultipassProduct").append(')')
        }
    }

    override fun fromJson(reader: SK0): MultipassProduct {
        // Null means the key has not been read yet. A repeated key overwrites the earlier value.
        var id: String? = null
        var type: MultipassType? = null
        var name: String? = null
        var value: String? = null
        var price: Price? = null
        var costPerUnit: MultipassCostPerUnit? = null
        reader.b()
        while (reader.g()) {
            when (reader.F(options)) {
                -1 -> {
                    reader.Z()
                    reader.a0()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here at once, instead of at
                    // the missing-field check after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    type = multipassTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                3 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }

                4 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                5 -> {
                    // No null check, so a null or absent costPerUnit is accepted and stays null.
                    costPerUnit = nullableMultipassCostPerUnitAdapter.fromJson(reader)
                }
            }
        }
        reader.d()

        // A required key that was never seen fails here with its field name. Arguments are
        // evaluated in order, so the first missing field is the one reported.
        return MultipassProduct(
            id =
                id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                ),
            type =
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                ),
            name =
                name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader
                ),
            value =
                value ?: throw Util.missingProperty(
                    "value__",
                    "value",
                    reader
                ),
            price =
                price ?: throw Util.missingProperty(
                    "price",
                    "price",
                    reader
                ),
            costPerUnit = costPerUnit,
        )
    }

    override fun toJson(writer: gL0, value_: MultipassProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, and a null costPerUnit is still passed to
        // its adapter rather than skipped.
        writer.c()
        writer.p("id")
        stringAdapter.toJson(writer, value_.id)
        writer.p("type")
        multipassTypeAdapter.toJson(writer, value_.type)
        writer.p("name")
        stringAdapter.toJson(writer, value_.name)
        writer.p("value")
        stringAdapter.toJson(writer, value_.value)
        writer.p("price")
        priceAdapter.toJson(writer, value_.price)
        writer.p("costPerUnit")
        nullableMultipassCostPerUnitAdapter.toJson(writer, value_.costPerUnit)

        writer.h()
    }
}
