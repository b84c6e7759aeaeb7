/*
 * Keeps only the geo search results whose type string equals the name of the ZONE_POSITION enum
 * constant.
 */
package com.solvezo.empark.data.api.geo.search.models

import com.solvezo.empark.data.enums.EOSBasePositionType
import com.solvezo.empark.data.models.EOSBasePositionInfoData

fun EOSGeoSearchResponse.filteredResultByZonePosition(): List<EOSBasePositionInfoData> =
    result.filter { it.type == EOSBasePositionType.ZONE_POSITION.name }
