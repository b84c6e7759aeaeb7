/*
 * Carries one page of municipal context results, with its offset, page size and total count, plus
 * metadata keyed by string, and implements java.io.Serializable.
 */
package com.solvezo.empark.data.rest.api.responseobjects

import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.data.models.EOSMunicipalContextMetadata
import java.io.Serializable

data class EOSMunicipalContextResponse(
    val offset: Int,
    val total_count: Int,
    val page_size: Int,
    val result: List<EOSMunicipalContextData>,
    val metadata: Map<String, EOSMunicipalContextMetadata>
) : Serializable
