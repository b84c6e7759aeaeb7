package com.solvezo.empark.data.api.multipass.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

/**
 * Represents a cost per unit
 */
@JsonClass(generateAdapter = true)
data class MultipassCostPerUnit(

        /**
         * The value of the cost
         */
        val value: Double,
        /**
         * The unit type of the cost
         */
        val unit: MultipassUnitType
) : Serializable
