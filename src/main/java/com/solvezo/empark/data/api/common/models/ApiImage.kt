package com.solvezo.empark.data.api.common.models

import unnamed.xM0
import java.io.Serializable

/**
 * A single required url. The generated adapter rejects a missing or null value.
 */
@xM0(generateAdapter = true)
data class ApiImage(val url: String) : Serializable
