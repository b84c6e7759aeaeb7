/*
 * Card payment method that uses number as its identifier and shows the expiration date, compactly
 * formatted, as its description. The date is parsed from exp_date, moved with java.time to the end
 * of its month in the system time zone, and turned back into a Date. Any failed parse or null step
 * yields null.
 */
package com.solvezo.empark.data.api.payment_methods.models

import java.time.ZoneId
import java.util.Date

import unnamed.DateFormat
import unnamed.DateFormats
import unnamed.DateParser

class EOSPaymentMethodCreditCard(
    token: String,
    account_token: String? = null,
    is_blacklisted: Boolean = false,
    var number: String? = null,
    var card_token: String? = null,
    var exp_date: String? = null
) : EOSPaymentMethodResponse(
    token,
    account_token,
    EOSPaymentMethodType.CREDIT_CARD,
    is_blacklisted
) {
    companion object {
        /**
         * Prepended to exp_date so the whole string matches DateFormat.CardExpiration before
         * parsing.
         */
        private const val expirationDatePrefix = "120001"
    }

    /**
     * Reads expirationDate, so the date is parsed again on each access.
     */
    override val description: String
        get() = DateFormats.format(
            DateFormats.formatter,
            DateFormat.CompactCardExpiration,
            expirationDate
        )
    override val identifier: String?
        get() = number
    override val implType: EOSPaymentMethodType
        get() = EOSPaymentMethodType.CREDIT_CARD

    @Transient
    override var type: EOSPaymentMethodType = EOSPaymentMethodType.CREDIT_CARD

    // Last day of the expiration month, at the start of that day
    val expirationDate: Date?
        get() {
            var expirationDate: Date? = null
            exp_date?.let {
                try {
                    // Example: a parsed date of 1 March becomes 1 April after plusMonths and then
                    // 31 March after minusDays, taken at local midnight.
                    expirationDate = DateParser.parser.parse(
                        DateFormat.CardExpiration,
                        expirationDatePrefix + it
                    )
                        ?.toInstant()
                        ?.atZone(ZoneId.systemDefault())
                        ?.toLocalDate()
                        ?.plusMonths(1)
                        ?.minusDays(1)
                        ?.atStartOfDay(ZoneId.systemDefault())
                        ?.toInstant()
                        ?.let { Date.from(it) }
                } catch (e: Exception) {
                    // A malformed expiration date leaves the result null
                }
            }
            return expirationDate
        }
}
