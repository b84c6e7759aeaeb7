/*
 * Map extension readers for metadata keys; missing or wrongly typed values give an empty list or
 * false rather than failing.
 */
package com.solvezo.empark.data.models

fun Map<String, Any>.getTerms(): List<String> {
	return buildList {
		(this@getTerms.get(EOSMunicipalContextMetadata.TERMS_KEY) as? List<*>)
			?.forEach { add(it.toString()) }
	}.toList()
}

fun Map<String, Any>.isBsm(): Boolean = this.get(EOSMunicipalContextMetadata.IS_BSM_KEY) as? Boolean ?: false

fun Map<String, Any>.isMapOnly(): Boolean = this.get(EOSMunicipalContextMetadata.IS_MAP_ONLY_KEY) as? Boolean ?: false
