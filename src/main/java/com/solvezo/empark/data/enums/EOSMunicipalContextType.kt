/*
 * Distinguishes a municipal context from a parking context as two constants.
 */
package com.solvezo.empark.data.enums

enum class EOSMunicipalContextType {
	MUNICIPAL_CONTEXT, PARKING_CONTEXT
}
