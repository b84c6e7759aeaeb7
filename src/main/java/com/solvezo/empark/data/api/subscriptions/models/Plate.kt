/*
 * Pairs a plate id with its type string as serializable data.
 */
package com.solvezo.empark.data.api.subscriptions.models

import java.io.Serializable

data class Plate(
    val id: String,
    val type: String
): Serializable
