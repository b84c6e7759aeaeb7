/*
 * Helpers that build an account update request from account data and turn a comma-separated string
 * into payment method types.
 */
package unnamed

import com.solvezo.empark.data.api.account.models.AccountDetails
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import com.solvezo.empark.data.api.account.models.EOSAccountData
import com.solvezo.empark.data.api.common.models.PaymentMethod

fun EOSAccountData.toAccountUpdateRequest(accountName: String): AccountUpdateRequest {
    // A missing language or country becomes an empty string, and the details are always three
    // empty strings.
    return AccountUpdateRequest(accountName, language ?: "", country ?: "", AccountDetails("", "", ""))
}

fun String.parsePaymentMethodTypes(): ArrayList<PaymentMethod.Type> {
    // Each token must match a constant name exactly, so "A, B" throws IllegalArgumentException
    // because of the space.
    return ArrayList(split(",").map { type -> PaymentMethod.Type.valueOf(type) })
}
