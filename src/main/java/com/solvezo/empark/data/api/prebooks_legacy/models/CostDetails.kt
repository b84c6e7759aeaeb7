package com.solvezo.empark.data.api.prebooks_legacy.models

import unnamed.fb3

/**
 * Both parts are required; its adapter throws if either is absent.
 */
@fb3(generateAdapter = true)
data class CostDetails(
    val base: CostDetail,
    val discount: CostDetail
)
