package com.solvezo.empark.data.api.common.models

import unnamed.DN0
import unnamed.F71
import com.squareup.moshi.internal.Util
import unnamed.pN0
import unnamed.sM0

/**
 * Generated JSON adapter for [GeoRegion].
 */
class GeoRegionJsonAdapter(moshi: F71) : sM0<GeoRegion>() {

    private val options: pN0.a = pN0.a.a("coordinates", "radius")
    private val latLngCoordinatesAdapter: sM0<LatLngCoordinates> = moshi.f<LatLngCoordinates>(LatLngCoordinates::class.java, emptySet(), "coordinates")
    private val intAdapter: sM0<Int> = moshi.f<Int>(Int::class.java, emptySet(), "radius")

    override fun fromJson(reader: pN0): GeoRegion {
        var coordinates: LatLngCoordinates? = null
        var radius: Int? = null
        reader.b()
        while (reader.g()) {
            when (reader.D(options)) {
                // Both fields are required. A null value fails at once, while a missing key fails
                // after the loop.
                0 -> coordinates = latLngCoordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                1 -> radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                -1 -> {
                    reader.O()
                    reader.Z()
                }
            }
        }
        reader.d()
        // Each field is checked separately, so the error names the first field still unset,
        // checked in the order coordinates then radius.
        return GeoRegion(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), radius ?: throw Util.missingProperty("radius", "radius", reader))
    }

    override fun toJson(writer: DN0, value_: GeoRegion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // Writes the keys in a fixed order, coordinates then radius, whatever order they were read
        // in.
        writer.n("coordinates")
        latLngCoordinatesAdapter.toJson(writer, value_.coordinates)
        writer.n("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.f()
    }

    /**
     * Capacity 31 is 21 for "GeneratedJsonAdapter(", 9 for "GeoRegion" and 1 for ")".
     */
    override fun toString(): String = StringBuilder(31).append("GeneratedJsonAdapter(").append("GeoRegion").append(')').toString()
}
