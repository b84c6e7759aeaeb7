package unnamed

/**
 * address.countryCode is dropped; toSubscriptionDetailsModel later fills it back from
 * vatCountryCode.
 */
fun SubscriptionDetailsModel.toSubscriptionInput(): SubscriptionCustomer2 =
    SubscriptionCustomer2(
        vatCountryCode = vatCountryCode,
        vatNumber = vatNumber,
        name = name,
        street = address.street,
        postalCode = address.postalCode,
        city = address.city,
        cellPhoneNumber = cellPhoneNumber
    )

/**
 * needsToPayRetry is true whenever a retry payment is present, whatever the status.
 */
fun SubscriptionDetail.toSubscriptionViewModel(
    vehicle: Vehicle?,
    locale: LocaleInfo
): SubscriptionDetailViewModel = SubscriptionDetailViewModel(
    id = this.id,
    contractId = this.contractId,
    planName = this.plan.name,
    status = this.status,
    park = this.park.toPaymentCardModel(),
    plate = vehicle,
    paymentMethodSelection = PaymentMethodSelection2(
        paymentMethods = this.allowedPaymentMethodTypes,
        currentPaymentMethod = this.paymentMethod?.let {
            CenterMapper.mapPaymentMethod(it)
        }
    ),
    startDate = this.startDate?.let {
        // Formatted in the park's time zone, not the device's.
        DateFormatHelper.formatDateLocalizedInZone(it, locale, this.park.timeZoneId)
    },
    statusInfo = this.toStatusInfo(locale),
    statusType = this.status.toStatusType(),
    cancellationDate = this.nextPayment?.date?.let {
        // The cancellation date is the next payment's date, kept in the park's time zone; it is
        // null if either is missing.
        DateFormatHelper.toDateInZone(it, this.park.timeZoneId)
    },
    needsToPayRetry = this.retryPayment != null,
    isActive = this.status.isActiveState(),
    isNotCancelled = this.status.isNotCancelledState()
)

fun SubscriptionPlanConditions.toInvoiceModel(): InvoiceModel = InvoiceModel(
    title = this.title,
    items = this.conditions.map { condition ->
        condition.toInvoiceItemModel()
    }
)

fun SubscriptionPlanConditionsItem.toInvoiceItemModel(): InvoiceItemModel = InvoiceItemModel(
    summary = this.summary,
    fullText = this.fullText
)

/**
 * Dates use the given park zone; missing dates stay null.
 */
fun SubscriptionFirstPayment.toTimeZoneModel(
    timeZoneId: String
): FirstPayment = FirstPayment(
    priceFormatted = DebtMessageFormatter.format(price),
    startDateFormatted = startDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) },
    endDateFormatted = endDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) },
)



/**
 * The address country reuses vatCountryCode.
 */
fun SubscriptionCustomer2.toSubscriptionDetailsModel() = SubscriptionDetailsModel(
    vatCountryCode = vatCountryCode,
    vatNumber = vatNumber,
    name = name,
    address = SubscriptionAddress(
        street = street,
        city = city,
        postalCode = postalCode,
        countryCode = vatCountryCode
    ),
    cellPhoneNumber = cellPhoneNumber,
)

// status mapping

private fun SubscriptionDetail.toStatusInfo(locale: LocaleInfo): PaymentInfo? = when (status) {
    // Statuses other than these four give no status info.
    SubscriptionStatus2.CANCELLED -> this.mapCancelledStatus()
    SubscriptionStatus2.MISSING_PAYMENT -> this.mapMissingPaymentStatus()
    SubscriptionStatus2.ACTIVE -> this.mapActiveStatus(locale)
    SubscriptionStatus2.UNSTARTED -> this.mapUnstartedStatus(locale)
    else -> null
}

/**
 * Null when there is no end date.
 */
private fun SubscriptionDetail.mapCancelledStatus(): PaymentInfo.StatusCancelled? = this.endDate?.let {
    PaymentInfo.StatusCancelled(
        endDateText = DateFormatHelper.formatDateInZone(it, this.park.timeZoneId)
    )
}

private fun SubscriptionDetail.mapMissingPaymentStatus(): PaymentInfo.StatusMissingPayment? = this
    .retryPayment
    ?.let {
        PaymentInfo.StatusMissingPayment(
            formattedPayment = DebtMessageFormatter.format(it.amount)
        )
    }

/**
 * Null when there is no next payment; a missing payment date shows as "-".
 */
private fun SubscriptionDetail.mapActiveStatus(locale: LocaleInfo): PaymentInfo.StatusUnstarted? = this
    .nextPayment
    ?.let { source ->
        PaymentInfo.StatusUnstarted(
            dateText = source.date
                ?.let {
                    DateFormatHelper.formatDateLocalizedInZone(it, locale, null)
                } ?: "-",
            formattedPayment = DebtMessageFormatter.format(source.amount)
        )
    }

/**
 * The text shows the start date, not the next payment date; it is null without a next payment.
 */
private fun SubscriptionDetail.mapUnstartedStatus(locale: LocaleInfo): PaymentInfo.StatusActive? = this
    .nextPayment
    ?.let { source ->
        PaymentInfo.StatusActive(
            dateText = this.startDate
                ?.let {
                    DateFormatHelper.formatDateLocalizedInZone(it, locale, this.park.timeZoneId)
                } ?: "-",
            formattedPayment = DebtMessageFormatter.format(source.amount)
        )
    }

/**
 * Only cancelled and missing-payment statuses raise an issue.
 */
private fun SubscriptionStatus2.toStatusType(): SubscriptionIssue? = when (this) {
    SubscriptionStatus2.CANCELLED -> SubscriptionIssue.SUBSCRIPTION_CANCELLED
    SubscriptionStatus2.MISSING_PAYMENT -> SubscriptionIssue.MISSING_PAYMENT
    else -> null
}

/**
 * False only for CANCELLED and INACTIVE.
 */
private fun SubscriptionStatus2.isActiveState(): Boolean = when (this) {
    SubscriptionStatus2.CANCELLED,
    SubscriptionStatus2.INACTIVE -> false

    else -> true
}

private fun SubscriptionStatus2.isNotCancelledState(): Boolean = when (this) {
    SubscriptionStatus2.CANCELLED,
    SubscriptionStatus2.INACTIVE -> false

    else -> true
}
