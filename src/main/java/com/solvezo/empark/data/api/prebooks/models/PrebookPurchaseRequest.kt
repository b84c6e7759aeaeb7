/*
 * Request body carrying the promise id used to purchase a prebook.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PrebookPurchaseRequest(
    val promiseId: String
) : Serializable
