/*
 * Fee item ordered by fee_value, so sorting a list puts the smallest fee first.
 */
package com.solvezo.empark.data.models

import java.io.Serializable

data class EOSFeeDetailsItem (
        val fee_value: Double,
) : Serializable, Comparable<EOSFeeDetailsItem> {
    override fun compareTo(other: EOSFeeDetailsItem): Int {
        val compare = this.fee_value.compareTo(other.fee_value).toInt()
        return if (compare == 0) 0 else compare
    }
}
