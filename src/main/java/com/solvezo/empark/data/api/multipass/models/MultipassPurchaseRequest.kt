/*
 * Request body carrying the promise id to purchase, serialised through Moshi.
 */
package com.solvezo.empark.data.api.multipass.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MultipassPurchaseRequest(

    val promiseId: String

) : Serializable
