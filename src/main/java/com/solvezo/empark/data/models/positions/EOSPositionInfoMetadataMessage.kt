/*
 * Holds one message text together with a url that may be null.
 */
package com.solvezo.empark.data.models.positions

data class EOSPositionInfoMetadataMessage(
    val message: String,
    val url: String?
)
