/*
 * Converts MultipassCatalogResponse to and from a JSON object with centerManagedId,
 * allowedPaymentMethodTypes and catalog. The two list fields use adapters built from parameterized
 * List types, so each element goes through the adapter Moshi has for PaymentMethod.Type or for
 * MultipassProduct. fromJson accepts the keys in any order, skips unknown ones and then requires
 * all three. toJson writes them in a fixed order.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MultipassCatalogResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MultipassCatalogResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("centerManagedId",
            "allowedPaymentMethodTypes", "catalog")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "centerManagedId")

    /**
     * The parameterized type keeps the element class, which the raw List class alone would lose,
     * so Moshi can choose an element adapter.
     */
    private val listOfTypeAdapter: JsonAdapter<List<PaymentMethod.Type>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    PaymentMethod.Type::class.java), emptySet(), "allowedPaymentMethodTypes")

    private val listOfMultipassProductAdapter: JsonAdapter<List<MultipassProduct>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    MultipassProduct::class.java), emptySet(), "catalog")

    /**
     * The capacity 46 is 21 characters of prefix, plus 24 of the class name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("MultipassCatalogResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MultipassCatalogResponse {
        var centerManagedId: String? = null
        var allowedPaymentMethodTypes: List<PaymentMethod.Type>? = null
        var catalog: List<MultipassProduct>? = null
        // An empty JSON array is accepted for either list; only a missing key or a null value
        // fails.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    centerManagedId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                }
                1 -> {
                    // A null for the whole list throws here; how null elements inside the array
                    // are handled depends on the element adapter.
                    allowedPaymentMethodTypes = listOfTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("allowedPaymentMethodTypes",
                            "allowedPaymentMethodTypes", reader)
                }
                2 -> {
                    catalog = listOfMultipassProductAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("catalog", "catalog", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in order, so the error names centerManagedId first, then
        // allowedPaymentMethodTypes, then catalog.
        return MultipassCatalogResponse(
                centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
                        "centerManagedId", reader),
                allowedPaymentMethodTypes = allowedPaymentMethodTypes ?: throw
                Util.missingProperty("allowedPaymentMethodTypes", "allowedPaymentMethodTypes",
                        reader),
                catalog = catalog ?: throw Util.missingProperty("catalog", "catalog", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MultipassCatalogResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("allowedPaymentMethodTypes")
        listOfTypeAdapter.toJson(writer, value_.allowedPaymentMethodTypes)
        writer.name("catalog")
        listOfMultipassProductAdapter.toJson(writer, value_.catalog)
        writer.endObject()
    }
}
