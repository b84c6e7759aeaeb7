/*
 * Supplies ValueConverter2 instances that map domain values to database column types: Int to Long
 * by widening, and GeoInfo and GeoPositionMessage to JSON text through the shared JsonConfig.json
 * instance.
 */
package unnamed

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

// Converts raw database values to the formats used by domain model.

val integerLongConverter: ValueConverter2<Int, Long> =
    object : ValueConverter2<Int, Long> {
        override fun encode(value: Int): Long = value.toLong()
        // toInt keeps only the low 32 bits, so a stored Long outside the Int range decodes to a
        // different number.
        override fun decode(databaseValue: Long): Int = databaseValue.toInt()
    }

val geoInfoConverter: ValueConverter2<GeoInfo, String> =
    object : ValueConverter2<GeoInfo, String> {
        override fun encode(value: GeoInfo): String = JsonConfig.json.encodeToString(value)
        // Decoding throws when the stored text is not JSON that matches GeoInfo.
        override fun decode(databaseValue: String): GeoInfo = JsonConfig.json.decodeFromString(databaseValue)
    }

val geoPositionMessageConverter: ValueConverter2<GeoPositionMessage, String> =
    object : ValueConverter2<GeoPositionMessage, String> {
        override fun encode(value: GeoPositionMessage): String = JsonConfig.json.encodeToString(value)
        override fun decode(databaseValue: String): GeoPositionMessage = JsonConfig.json.decodeFromString(databaseValue)
    }
