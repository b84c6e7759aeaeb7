/*
 * Converts MultipassCatalog to and from JSON with Moshi. Delegate adapters for the string field
 * and the two list fields come from the Moshi instance at construction. fromJson matches each key
 * by its index in the options table and passes the value to that delegate. It skips unknown keys
 * and builds the catalog only after the object ends, so key order does not matter. toJson writes
 * the three fields in a fixed order.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MultipassCatalogJsonAdapter(
	moshi: Moshi
) : JsonAdapter<MultipassCatalog>() {
	/**
	 * The when branches in fromJson rely on this index order (0, 1, 2), so reordering these names
	 * would send values to the wrong delegate adapter.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("centerManagedId",
			"allowedPaymentMethodTypes", "catalog")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"centerManagedId")

	private val listOfTypeAdapter: JsonAdapter<List<PaymentMethod.Type>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod.Type::class.java),
			emptySet(), "allowedPaymentMethodTypes")

	private val listOfMultipassProductAdapter: JsonAdapter<List<MultipassProduct>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, MultipassProduct::class.java),
			emptySet(), "catalog")

	override fun toString(): String = buildString(38) {
			append("GeneratedJsonAdapter(").append("MultipassCatalog").append(')') }

	override fun fromJson(reader: JsonReader): MultipassCatalog {
		reader.beginObject()
		var centerManagedId: String? = null
		var allowedPaymentMethodTypes: List<PaymentMethod.Type>? = null
		var catalog: List<MultipassProduct>? = null
		// A key that appears twice keeps its later value, and a JSON null for any known key throws
		// at once.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					centerManagedId = stringAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
				}
				1 -> {
					allowedPaymentMethodTypes = listOfTypeAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("allowedPaymentMethodTypes",
							"allowedPaymentMethodTypes", reader)
				}
				2 -> {
					catalog = listOfMultipassProductAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("catalog", "catalog", reader)
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing key is only reported here, after endObject. For example, an object holding
		// just catalog fails on centerManagedId first.
		return MultipassCatalog(
				centerManagedId = centerManagedId ?:
						throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
				allowedPaymentMethodTypes = allowedPaymentMethodTypes ?:
						throw Util.missingProperty("allowedPaymentMethodTypes",
						"allowedPaymentMethodTypes", reader),
				catalog = catalog ?: throw Util.missingProperty("catalog", "catalog", reader)
		)
	}

	override fun toJson(writer: JsonWriter, catalog: MultipassCatalog?) {
		// This adapter is not null-safe by itself, so null is rejected unless the adapter is
		// wrapped with nullSafe().
		if (catalog == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("centerManagedId")
		stringAdapter.toJson(writer, catalog.centerManagedId)
		writer.name("allowedPaymentMethodTypes")
		listOfTypeAdapter.toJson(writer, catalog.allowedPaymentMethodTypes)
		writer.name("catalog")
		listOfMultipassProductAdapter.toJson(writer, catalog.catalog)
		writer.endObject()
	}
}
