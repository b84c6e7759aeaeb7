/*
 * User record with a numeric eid plus optional email and customer id.
 */
package io.emma.android.model.internal

internal class EMMAUser(
    val eid: Int,
    val email: String?,
    val customerId: String?,
)
