/*
 * Pairs an optional module name with its context token list, which defaults to empty when JSON
 * omits it.
 */
package com.solvezo.empark.data.api.modules.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSModuleContexts(@Json(name = "module_name") val moduleName: String?,
                             @Json(name = "context_token_list") val contextTokens: List<String> = emptyList()) : Serializable
