package com.solvezo.empark.domain.salesforce.models

import com.squareup.moshi.JsonClass

/**
 * Salesforce message. Equality and hash are based on [id] alone.
 */
@JsonClass(generateAdapter = true)
class SalesforceMessage(
    val order: Int,
    val id: String,
) {
    /** Equality by [id] only; not structural equality. */
    override fun equals(other: Any?): Boolean = if (other is SalesforceMessage) this.id == other.id else false

    /**
     * Hash uses id only, matching equals, so sets keep one message per id whatever its order.
     */
    override fun hashCode() = this.id.hashCode()
}
