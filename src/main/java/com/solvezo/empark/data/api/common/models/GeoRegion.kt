package com.solvezo.empark.data.api.common.models

import unnamed.xM0
import java.io.Serializable

/**
 * radius has no range check, so zero or negative values are accepted.
 */
@xM0(generateAdapter = true)
data class GeoRegion(val coordinates: LatLngCoordinates, val radius: Int) : Serializable
