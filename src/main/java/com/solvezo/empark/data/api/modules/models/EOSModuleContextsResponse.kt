/*
 * Describes one module's context tokens as parsed from JSON; a missing token list defaults to an
 * empty list.
 */
package com.solvezo.empark.data.api.modules.models

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSModuleContextsResponse(
        @Json(name = "module_name"   ) val moduleName: String?,
        @Json(name = "context_token_list") val contextTokens: List<String> = listOf(),
): Serializable
