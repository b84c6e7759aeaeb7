package com.solvezo.empark.data.api.subscriptions.models

import java.io.Serializable

/**
 * The park of a subscription in the subscriptions list: its id, name and address.
 */
data class SimplePark(
    val id: String,
    val name: String,
    val address: Address
) : Serializable
