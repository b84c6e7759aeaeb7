/*
 * Holds a Double amount with its currency string as serializable data.
 */
package com.solvezo.empark.data.api.subscriptions.models

import java.io.Serializable

data class Price(
    val amount: Double,
    val currency: String
): Serializable
