/*
 * Two kinds of base position: a zone or a single point.
 */
package com.solvezo.empark.data.enums

enum class EOSBasePositionType {
	ZONE_POSITION, POINT_POSITION
}
