/*
 * Describes one rejected parameter by name, reason and user message, all non-null.
 */
package com.solvezo.empark.data.api.common.errors

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvalidParam(
        val name: String,
        val reason: String,
        val userMessage: String)
