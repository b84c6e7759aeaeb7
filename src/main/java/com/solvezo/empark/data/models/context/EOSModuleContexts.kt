/*
 * Holds a module name, which may be null, with the context tokens Gson reads from JSON.
 */
package com.solvezo.empark.data.models.context

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSModuleContexts(
    @SerializedName("module_name") val moduleName: String?,
    @SerializedName("context_token_list") val contextTokens: List<String> = emptyList()
) : Serializable
