/*
 * Pairs the price of a first subscription payment with its required start and end dates.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import java.io.Serializable

data class SubscriptionFirstPayment(
    val price: Price,
    val startDate: ApiDate,
    val endDate: ApiDate
) : Serializable
