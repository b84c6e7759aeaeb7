package unnamed

fun SubscriptionPaymentInput.toPaymentModel(): SubscriptionPaymentModel = SubscriptionPaymentModel(
    paymentMethodId = this.paymentMethodId,
    cardToken = this.cardToken,
    detailsModel = this.customer.toSubscriptionDetailsModel()
)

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

fun SubscriptionSource.toRequestModel(
    request: SubscriptionPrePurchaseRequestViewModel
): SubscriptionPurchasePromiseViewModel = SubscriptionPurchasePromiseViewModel(
    promiseId = this.promiseId,
    validUntil = this.validUntil,
    firstPayment = this.firstPayment.toTimeZoneModel(request.parkTimeZoneId),
    sourceRequest = request
)

/**
 * Address joins street, postal code and city with single spaces, e.g. "Main St 1000-001 Lisbon".
 */
fun SubscriptionPark3.toPaymentCardModel(): SubscriptionPark2 = SubscriptionPark2(
    id = this.parkId,
    name = this.parkName,
    address = "${this.subscriptionAddress.street} ${this.subscriptionAddress.postalCode} ${this.subscriptionAddress.city}",
    location = this.location,
    timeZoneId = this.timeZoneId
)

/**
 * existingCustomer is null when the response carries no customer.
 */
fun SubscriptionPrePurchaseResponse.toScreenModel(
    request: SubscriptionPrePurchaseRequestViewModel
): SubscriptionPrePurchaseViewModel = SubscriptionPrePurchaseViewModel(
    operationId = this.operationId,
    request = this.promise.toRequestModel(request),
    existingCustomer = this.customer?.toSubscriptionInput()
)

/**
 * The chosen start date becomes a local date, then a date-time in the park's zone.
 */
fun SubscriptionPrePurchaseRequestViewModel.toPlanModel(): SubscriptionPrePurchaseRequest =
    SubscriptionPrePurchaseRequest(
        planId = this.operationId,
        paymentMethodId = this.selectedPaymentMethod.id,
        autoRenewEnabled = this.discountId,
        startDate = PriceFormatter.toDateTimeInZone(PriceFormatter.toLocalDate(this.selectedStartDate), this.parkTimeZoneId),
        plate = this.selectedVehicle.plate,
    )

/**
 * Both description lists are joined by newlines, e.g. ["A"] + ["B"] gives "A\nB".
 */
fun SubscriptionPlan.toInvoiceSummaryModel(): SubscriptionPlanViewModel = SubscriptionPlanViewModel(
    id = this.id,
    name = this.name,
    description = (description + marketingDescription).joinToString("\n"),
    price = this.toSnapshotModel()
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

fun SubscriptionPurchasePromiseViewModel.toBiometricModel(
    showBiometrics: Boolean
): SubscriptionTransactionDetails = SubscriptionTransactionDetails(
    promise = this,
    plate = this.sourceRequest.selectedVehicle,
    firstPayment = this.firstPayment,
    showBiometrics = showBiometrics
)

/**
 * Both dates are formatted in the subscription park's zone.
 */
fun AuthOutcome.Successful.toPaymentSuccessState(
    shouldShowPaymentSuccessDialog: Boolean
): SubscriptionPurchaseResult.Successful = SubscriptionPurchaseResult.Successful(
    subscriptionId = this.subscription.id,
    planName = this.subscription.plan.name,
    startDate = this.subscription.startDate?.let {
        DateFormatHelper.formatDateInZone(it, this.subscription.park.timeZoneId)
    },
    endDate = this.subscription.endDate?.let {
        DateFormatHelper.formatDateInZone(it, this.subscription.park.timeZoneId)
    },
    shouldShowDialog = shouldShowPaymentSuccessDialog
)

fun AuthOutcome.VerificationRequired.toResendBlockedState(
    resendBlockedUntil: DateTimeValue
): SubscriptionPurchaseResult.VerificationRequired =
    SubscriptionPurchaseResult.VerificationRequired(
        InfoModel(
            operationId = this.operationId,
            textToDisplay = this.emailHint,
            resendBlockedUntil = resendBlockedUntil,
            6
        )
    )

/**
 * With a discount, price is the final price and discountPrice holds the plan's full price; without
 * one, only price is set.
 */
fun SubscriptionPlan.toSnapshotModel(): SubscriptionPlanPrice = this.discount
    ?.let {
        SubscriptionPlanPrice(
            price = DebtMessageFormatter.format(it.finalPrice),
            discountPrice = DebtMessageFormatter.format(this.price),
            discountLabel = it.discountLabel,
            discountId = it.discountId
        )
    } ?: SubscriptionPlanPrice(
        price = DebtMessageFormatter.format(this.price),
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
