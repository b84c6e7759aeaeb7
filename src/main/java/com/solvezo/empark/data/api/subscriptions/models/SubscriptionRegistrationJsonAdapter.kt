/*
 * Reads and writes SubscriptionRegistration as a JSON object with four optional keys. The three
 * string fields share one nullable String adapter, and the address goes through a nullable Address
 * adapter; both are fetched from Moshi once at construction. Unlike the adapters for required
 * fields, reading never throws for a missing or null key, since either one leaves the property
 * null. Unknown keys are skipped, and writing emits the four keys in declaration order.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
    "UNCHECKED_CAST", "DEPRECATION",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "RedundantVisibilityModifier",
    "LocalVariableName", "RedundantVisibilityModifier", "RedundantVisibilityModifier",
    "LiftReturnOrAssignment", "RemoveExplicitTypeArguments", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class SubscriptionRegistrationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionRegistration>() {
    /**
     * The position of each key here must match the when branches: country 0, vatNumber 1, name 2,
     * address 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "vatNumber", "name", "address")

    /**
     * One adapter serves country, vatNumber and name, even though only the first of those property
     * names is passed in.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "country")

    private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java, emptySet(),
            "address")

    /**
     * 46 = 21 characters for the prefix + 24 for the class name + 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SubscriptionRegistration").append(')')
    }

    public override fun fromJson(reader: JsonReader): SubscriptionRegistration {
        var country: String? = null
        var vatNumber: String? = null
        var name: String? = null
        var address: Address? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"country": null, "name": "X"} yields country null, vatNumber null,
                // name "X" and address null, because an absent key and an explicit null end up the
                // same.
                0 -> country = nullableStringAdapter.fromJson(reader)
                1 -> vatNumber = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> address = nullableAddressAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionRegistration(
            country = country,
            vatNumber = vatNumber,
            name = name,
            address = address
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SubscriptionRegistration?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("vatNumber")
        nullableStringAdapter.toJson(writer, value_.vatNumber)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("address")
        nullableAddressAdapter.toJson(writer, value_.address)
        writer.endObject()
    }
}
