/*
 * Request body for the transactions endpoint, with a required promise_token and cost_time_pair and
 * an optional payment_document_token. It is Serializable so it can go through Java serialization.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class EOSParkingTransactionRequest(val promise_token: String,
                                   val payment_document_token: String?,
                                   val cost_time_pair: EOSTimePair): Serializable
