/*
 * Lists remote configuration keys, each constant pairing with the string key under which its value
 * is stored; name suffixes give the unit (days, seconds, months).
 */
package unnamed

enum class RemoteConfigKey(val key: String) {
    EXPRESS_ENTRY_AVAILABLE_PAYMENT_METHOD_TYPES("expressEntryAvailablePaymentMethodTypes"),
    EXPRESS_ENTRY_END_DATE_RANGE_IN_DAYS("expressEntryEndDateRangeInDays"),
    SUBSCRIPTIONS_START_DATE_RANGE_IN_DAYS("subscriptionsStartDateRangeInDays"),
    SUBSCRIPTIONS_RESEND_VERIFICATION_CODE_COOLDOWN_IN_SECONDS("subscriptionsResendVerificationCodeCooldownInSeconds"),
    PRODUCT_REVIEW_DETAILS_INPUT_MAX_CHARS("productReviewDetailsInputMaxChars"),
    /**
     * This string does not follow its constant's name, so renaming either must leave the string
     * unchanged.
     */
    HISTORY_PRODUCTS_TIME_WINDOW_IN_MONTHS("historyV2TimeWindowInMonths"),
    HISTORY_PAYMENTS_TIME_WINDOW_IN_MONTHS("historyPaymentsTimeWindowInMonths"),
    RANGE_DATE_PICKER_LAST_MONTH_OVERSHOOT("rangeDatePickerLastMonthOvershoot"),
}
