package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable

import unnamed.fb3

/**
 * Both fields are required when read by CostPerTimeUnitJsonAdapter.
 */
@fb3(generateAdapter = true)
data class CostPerTimeUnit(val value: Double, val period: TimeUnit) : Serializable
