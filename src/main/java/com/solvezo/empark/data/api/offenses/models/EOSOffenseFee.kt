/*
 * Holds an offense fee's type and value, both kept as JSON strings.
 */
package com.solvezo.empark.data.api.offenses.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EOSOffenseFee(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String
) : Serializable
