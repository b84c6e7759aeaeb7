/*
 * Converts subscription data between API objects, domain models and view models, and builds screen
 * configs, list items and analytics events from them. Several conversions come in pairs that run
 * in opposite directions (plan conditions, plans, purchase promises), so a field or format changed
 * in one needs the same change in its partner. The detail screen is assembled by toDetailConfig,
 * which takes its text from LocalizedResources and uses canUpdateSubscription plus a feature flag
 * to choose editable or read-only rows. Dates go through kotlinx.datetime, and the park's time
 * zone is used wherever a start of day or a displayed date is computed.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toLocalDateTime

/**
 * Each condition is copied with its summary and fullText, in the same order, and an empty list
 * stays empty. toSubscriptionPlanConditions maps the other way.
 */
fun SubscriptionPlanConditions.toModel(): SubscriptionPlanConditionsViewModel = SubscriptionPlanConditionsViewModel(
    title = title,
    conditions = conditions.map { i -> SubscriptionPlanConditionsItemVSO(summary = i.summary, fullText = i.fullText) },
)

/**
 * Maps a [SubscriptionPlanConditionsViewModel] to a [SubscriptionPlanConditions].
 */
fun SubscriptionPlanConditionsViewModel.toSubscriptionPlanConditions(): SubscriptionPlanConditions = SubscriptionPlanConditions(
    title = title,
    conditions = conditions.map { i -> SubscriptionPlanConditionsItem(summary = i.summary, fullText = i.fullText) },
)

/**
 * Copies id, name and description and converts only the price, through toPlanPrice on the price
 * object. toSubscriptionPlanVSO below maps back with toPlanPriceVso, so both functions must list
 * the same fields.
 */
fun SubscriptionPlanVSO.toSubscriptionPlanViewModel(): SubscriptionPlanViewModel = SubscriptionPlanViewModel(
    id = id,
    name = name,
    description = description,
    price = price.toPlanPrice(),
)

/**
 * Maps back from toSubscriptionPlanViewModel above; keep the two field lists in step.
 */
fun SubscriptionPlanViewModel.toSubscriptionPlanVSO(): SubscriptionPlanVSO = SubscriptionPlanVSO(
    id = id,
    name = name,
    description = description,
    price = price.toPlanPriceVso(),
)

/**
 * A null validUntil stays null. selectedStartDate must be a string that DateWrapper.parse accepts,
 * because toPurchasePromiseDto writes it back with toIsoString.
 */
fun SubscriptionPurchasePromiseDto.toPurchasePromiseViewModel(): SubscriptionPurchasePromiseViewModel =
    SubscriptionPurchasePromiseViewModel(
        promiseId = promiseId,
        validUntil = validUntil?.let { LocalDateTime.fromTimestamp(it) },
        firstPayment = SubscriptionFirstPayment(
            price = firstPayment.price,
            startDate = firstPayment.startDate?.let { LocalDateTime.parse(it) },
            endDate = firstPayment.endDate?.let { LocalDateTime.parse(it) },
        ),
        sourceRequest = SubscriptionPrePurchaseRequestViewModel(
            operationId = sourceRequest.operationId,
            parkTimeZoneId = sourceRequest.parkTimeZoneId,
            discountId = sourceRequest.discountId,
            selectedStartDate = DateWrapper.parse(sourceRequest.selectedStartDate),
            selectedVehicle = sourceRequest.selectedVehicle.toVehicle(),
            selectedPaymentMethod = sourceRequest.selectedPaymentMethod.toItemPaymentMethod(),
        ),
    )

/**
 * This is the reverse of SubscriptionPurchasePromiseDto.toPurchasePromiseViewModel. validUntil becomes epoch millis, and the start date
 * becomes an ISO string.
 */
fun SubscriptionPurchasePromiseViewModel.toPurchasePromiseDto(): SubscriptionPurchasePromiseDto =
    SubscriptionPurchasePromiseDto(
        promiseId = promiseId,
        validUntil = validUntil?.let(TimeConverter::toEpochMillis),
        firstPayment = SubscriptionFirstPaymentDto(
            price = firstPayment.price,
            startDate = firstPayment.startDate?.toString(),
            endDate = firstPayment.endDate?.toString(),
        ),
        sourceRequest = SubscriptionPrePurchaseRequestVSO(
            operationId = sourceRequest.operationId,
            parkTimeZoneId = sourceRequest.parkTimeZoneId,
            discountId = sourceRequest.discountId,
            selectedStartDate = sourceRequest.selectedStartDate.toString(),
            selectedVehicle = sourceRequest.selectedVehicle.toVehicleVSO(),
            selectedPaymentMethod = sourceRequest.selectedPaymentMethod.toModelPaymentMethod(),
        ),
    )


/**
 * Returns the formatted payment for unstarted and active subscriptions and null for every other
 * PaymentInfo. The three analytics builders turn that null into an empty cost string. Because of
 * the else branch, a new PaymentInfo subtype quietly yields null here, while toFooter will not
 * compile until it has a branch for that subtype.
 */
private fun PaymentInfo.statusText(): String? = when (this) {
    is PaymentInfo.StatusUnstarted -> this.formattedPayment
    is PaymentInfo.StatusActive -> this.formattedPayment
    else -> null
}

/**
 * Identifies the place by park id rather than by name. A missing vehicle or plate, or a missing
 * payment method or type, becomes an empty string instead of null.
 */
fun SubscriptionSetupForm.toBillingProductData(): BillingProductData = BillingProductData(
    subscriptionPlace = this.park.id,
    subscriptionPlanName = this.plan.name,
    subscriptionPlanDescription = this.plan.description,
    subscriptionVehicle = this.vehicle?.plate?.id ?: "",
    subscriptionPaymentMethod = this.paymentMethod?.type?.name ?: "",
)

/**
 * Flattens setup state into the booking form. The allowed types and the chosen method both come
 * from paymentMethodSelection, and the four date fields are copied unchanged from dateSelection.
 */
fun SubscriptionSetupState.toBookingForm(): SubscriptionSetupForm = SubscriptionSetupForm(
    operationId = this.operationId,
    park = this.park,
    plan = this.plan,
    paymentMethodTypes = this.paymentMethodSelection.allowedTypes,
    dateRange = SubscriptionsDatePickerInfo(
        minDate = this.dateSelection.minDate,
        maxDate = this.dateSelection.maxDate,
        todayDate = this.dateSelection.todayDate,
        selectedDate = this.dateSelection.selectedDate,
    ),
    vehicle = this.selectedVehicle,
    paymentMethod = this.paymentMethodSelection.selectedPaymentMethod,
)

/**
 * The five fields are derived exactly as in toPaymentRetryAction and toDetailOpenedEvent, so a
 * change to one usually belongs in all three.
 */
fun SubscriptionDetailViewModel.toCancelEvent(): SubscriptionDetailCancelEvent = SubscriptionDetailCancelEvent(
    status = this.status.name,
    parkName = this.park.name,
    plate = this.vehicle?.plate?.id ?: "",
    paymentMethodType = this.paymentMethodSelection.selectedPaymentMethod?.type?.name ?: "",
    cost = this.paymentInfo?.statusText() ?: "",
)

/**
 * Button visibility comes straight from canRetryPayment and canCancelSubscription. Footer text
 * exists only when disclaimer is set. The cancellation end date becomes its date and its time,
 * each rendered with toString and separated by one space.
 */
fun SubscriptionDetailViewModel.toDetailConfig(
    stringsManager: LocalizedResources,
    featureManager: FeatureFlagProvider,
): SubscriptionDetailConfig = SubscriptionDetailConfig(
    subscriptionId = id,
    detailInfoConfig = toDetailInfo(stringsManager, featureManager),
    footerText = disclaimer?.toDisclaimer(stringsManager),
    cancellationEndDate = cancellationEndDate?.let { "${it.date} ${it.time}" },
    showRetryButton = canRetryPayment,
    showCancelButton = canCancelSubscription,
    allowedPaymentMethodTypes = paymentMethodSelection.allowedTypes,
    vehicle = vehicle,
    paymentMethod = paymentMethodSelection.selectedPaymentMethod,
)

/**
 * Builds the card with the plan name as title, the contract id filled into a localized format
 * string as subtitle, and at most three rows. listOfNotNull drops any row that came out null,
 * which is how the read-only vehicle or payment row disappears when there is nothing to show.
 */
private fun SubscriptionDetailViewModel.toDetailInfo(
    stringsManager: LocalizedResources,
    featureManager: FeatureFlagProvider,
): DetailInfoComponent.Config {
    // Payment editing needs both this flag and canUpdateSubscription, while vehicle editing needs
    // only canUpdateSubscription.
    val shouldEnablePayment =
        featureManager.isFeatureEnabled(FeatureFlag.SUBSCRIPTIONS_UPDATE_PAYMENT_METHOD_ENABLED)
    // The map row's address joins street, postal code and city with single spaces and skips any
    // part that is null, so a missing postal code leaves no extra gap.
    return DetailInfoComponent.Config(
        header = DetailInfoHeaderComponent.DefaultConfig(
            title = this.planName,
            subtitle = String.format(
                stringsManager.getString(R.string.subscriptions_details_contract_id_label),
                this.contractId,
            ),
            statusLabelConfig = this.status.toStatusLabel(stringsManager),
        ),
        items = listOfNotNull(
            DetailRowFactory.createMapRow(
                SimpleParkViewModel(park.id, park.name, park.location, park.subscriptionAddress.let { listOfNotNull(it.street, it.postalCode, it.city).joinToString(" ") }),
                stringsManager.getString(R.string.common_see_map),
            ),
            if (canUpdateSubscription) {
                // Editable subscriptions get the localized vehicle row, which is passed the
                // vehicle even when it is null.
                DetailRowFactory.createLocalizedVehicleRow(vehicle, stringsManager)
            } else {
                // Read-only subscriptions show a plate row only when a vehicle exists.
                vehicle?.let { DetailRowFactory.createPlateRow(it, null) }
            },
            if (canUpdateSubscription && shouldEnablePayment) {
                // The editable payment row is chosen only when updates are allowed and the flag is
                // on. It receives the selected method even when none is chosen.
                DetailRowFactory.createLocalizedPaymentRow(paymentMethodSelection.selectedPaymentMethod, stringsManager)
            } else {
                // Read-only fallback, shown only when a payment method is selected.
                paymentMethodSelection.selectedPaymentMethod?.let { DetailRowFactory.createPaymentRow(it) }
            },
        ),
        footer = paymentInfo?.toFooter(stringsManager),
        backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS,
    )
}

/**
 * Chooses the label style and the localized text for each state. The detail header and the list
 * cards both use it, so a change here affects both screens.
 */
private fun SubscriptionState.toStatusLabel(stringsManager: LocalizedResources): StatusLabelComponent.LabelConfig? =
    when (this) {
        SubscriptionState.UNSTARTED -> {
            StatusLabelComponent.LabelConfig.Info(
                stringsManager.getString(R.string.subscriptions_list_subscription_status_unstarted),
            )
        }

        SubscriptionState.ACTIVE -> {
            StatusLabelComponent.LabelConfig.Positive(
                stringsManager.getString(R.string.subscriptions_list_subscription_status_active),
            )
        }

        SubscriptionState.CANCELLED -> {
            StatusLabelComponent.LabelConfig.Positive(
                stringsManager.getString(R.string.subscriptions_list_subscription_status_active),
            )
        }

        SubscriptionState.MISSING_PAYMENT -> {
            StatusLabelComponent.LabelConfig.Critical(
                stringsManager.getString(R.string.subscriptions_list_subscription_status_missing_payment),
            )
        }

        SubscriptionState.INACTIVE -> {
            StatusLabelComponent.LabelConfig.Disabled(
                stringsManager.getString(R.string.subscriptions_list_subscription_status_inactive),
            )
        }

        else -> {
            // Any other state gets no label, so toListItemCard builds its card without a trailing
            // element.
            null
        }
    }

/**
 * Unstarted and active payments get a positive standard footer with a label, the date text and the
 * amount. Cancelled and missing-payment states get a compact info footer. The when has no else, so
 * every PaymentInfo subtype must have a branch here.
 */
private fun PaymentInfo.toFooter(stringsManager: LocalizedResources): SerializableMarker = when (this) {
    is PaymentInfo.StatusUnstarted -> {
        ListFooterStandardComponent.SetupConfig.Positive(
            stringsManager.getString(R.string.subscriptions_details_subscription_starts_label),
            this.dateText,
            this.formattedPayment,
        )
    }

    is PaymentInfo.StatusActive -> {
        ListFooterStandardComponent.SetupConfig.Positive(
            stringsManager.getString(R.string.common_next_payment_label),
            this.dateText,
            this.formattedPayment,
        )
    }

    is PaymentInfo.StatusCancelled -> {
        // The valid-until text is a format string that receives endDateText.
        ListFooterCompactComponent.SetupConfig.Info(
            String.format(
                stringsManager.getString(R.string.subscriptions_details_subscription_valid_until_label),
                this.endDateText,
            ),
        )
    }

    is PaymentInfo.StatusMissingPayment -> {
        // The pending label and the amount are passed as two separate arguments rather than
        // formatted into one string.
        ListFooterCompactComponent.SetupConfig.Info(
            stringsManager.getString(R.string.subscription_detail_footer_value_pending_label),
            this.formattedPayment,
        )
    }
}

/**
 * Supplies the footer text for toDetailConfig. There is no else branch, so a new SubscriptionIssue
 * value needs its own case here.
 */
private fun SubscriptionIssue.toDisclaimer(stringsManager: LocalizedResources): String = when (this) {
    SubscriptionIssue.SUBSCRIPTION_CANCELLED -> {
        stringsManager.getString(R.string.subscriptions_details_status_cancelled_disclaimer)
    }

    SubscriptionIssue.MISSING_PAYMENT -> {
        stringsManager.getString(R.string.subscription_detail_disclaimer_retry_label)
    }
}

/**
 * Copies all seven contact and VAT fields one to one, phone included.
 */
fun SubscriptionCustomerModel.toSubscriptionCustomer(): SubscriptionCustomer = SubscriptionCustomer(
    vatCountryCode = vatCountryCode,
    vatNumber = vatNumber,
    name = name,
    street = street,
    postalCode = postalCode,
    city = city,
    cellPhoneNumber = cellPhoneNumber,
)

/**
 * Turns the marker's lat/lng into a GeoPoint and drops its selected flag; toParkMarkers maps back
 * and sets selected to false.
 */
fun SubscriptionParkMarker.toSubscriptionPark(): SubscriptionParkModel = SubscriptionParkModel(
    id = id,
    name = name,
    address = address,
    location = GeoPoint(location.lat, location.lng),
    timeZoneId = timeZoneId,
)

/**
 * Markers built here are never selected.
 */
fun List<SubscriptionParkModel>.toParkMarkers(): List<SubscriptionParkMarker> = map {
    SubscriptionParkMarker(
        id = it.id,
        name = it.name,
        address = it.address,
        location = LatLngCoordinates(it.location.lat, it.location.lng),
        timeZoneId = it.timeZoneId,
        selected = false,
    )
}

/**
 * This is built the same way as toCancelEvent.
 */
fun SubscriptionDetailViewModel.toPaymentRetryAction(): SubscriptionPaymentRetryAction = SubscriptionPaymentRetryAction(
    status = this.status.name,
    parkName = this.park.name,
    plate = this.vehicle?.plate?.id ?: "",
    paymentMethodType = this.paymentMethodSelection.selectedPaymentMethod?.type?.name ?: "",
    cost = this.paymentInfo?.statusText() ?: "",
)

/**
 * Without a discount, both price fields carry the full price, so the discount field equals the
 * no-discount field instead of being empty.
 */
fun SubscriptionPlanViewModel.toSetupOpenedEvent(parkName: String): SubscriptionSetupOpenedEvent =
    SubscriptionSetupOpenedEvent(
        parkName = parkName,
        productSelectedId = id,
        productSelectedName = name,
        productSelectedPriceNoDiscount = price.fullPrice,
        productSelectedPriceDiscount = price.priceWithDiscount ?: price.fullPrice,
    )

/**
 * Cost is non-empty only for unstarted or active payment info, via statusText. Plate and payment
 * type fall back to empty strings.
 */
fun SubscriptionDetailViewModel.toDetailOpenedEvent(): SubscriptionDetailOpenedEvent =
    SubscriptionDetailOpenedEvent(
        status = this.status.name,
        parkName = this.park.name,
        plate = this.vehicle?.plate?.id ?: "",
        paymentMethodType = this.paymentMethodSelection.selectedPaymentMethod?.type?.name ?: "",
        cost = this.paymentInfo?.statusText() ?: "",
    )

/**
 * This uses the same full/discounted price fallback as toSetupOpenedEvent.
 */
private fun SubscriptionPlanViewModel.toCatalogProductEventInfo(): SubscriptionsCatalogProductEventInfo =
    SubscriptionsCatalogProductEventInfo(
        id = id,
        name = name,
        priceWithDiscount = price.priceWithDiscount ?: price.fullPrice,
        fullPrice = price.fullPrice,
    )

/**
 * Keeps the input order; an empty list gives an empty list.
 */
fun List<SubscriptionPlanViewModel>.toCatalogProductEventInfos(): List<SubscriptionsCatalogProductEventInfo> =
    this.map { it.toCatalogProductEventInfo() }

/**
 * This uses the same full/discounted price fallback as toSetupOpenedEvent.
 */
fun SubscriptionPlanViewModel.toProductSelectionPayload(parkName: String): ProductSelectionPayload = ProductSelectionPayload(
    parkName = parkName,
    productSelectedId = id,
    productSelectedName = name,
    productSelectedPriceNoDiscount = price.fullPrice,
    productSelectedPriceDiscount = price.priceWithDiscount ?: price.fullPrice,
)

/**
 * The card title is the plate. The status label is added as the trailing element only when
 * toStatusLabel returns one. The two paragraphs show the park address and the plan name with fixed
 * icons.
 */
private fun SimpleSubscriptionViewModel.toListItemCard(stringsManager: LocalizedResources): CardContent =
    CardContent(
        title = CardContent.Title(
            text = this.plate,
            colorAttrId = R.attr.cardStandardContentTitleStandardTextColor,
        ),
        trailingElement = this.status.toStatusLabel(stringsManager)?.let {
            CardContent.TrailingElement.StatusLabel(
                it,
            )
        },
        firstParagraph = CardContent.Paragraph(
            icon = R.drawable.ic_park_xs,
            text = this.parkAddress,
        ),
        secondParagraph = CardContent.Paragraph(
            icon = R.drawable.ic_subscriptions_xs,
            text = this.planName,
        ),
    )

/**
 * An empty input becomes a single EmptyState item, so the screen always has an item to render. A
 * non-empty input never includes EmptyState.
 */
fun List<SimpleSubscriptionViewModel>.toSubscriptionListItems(stringsManager: LocalizedResources): List<SubscriptionsListItem> =
    this.map<SimpleSubscriptionViewModel, SubscriptionsListItem> { SubscriptionsListItem.Subscription(it, it.toListItemCard(stringsManager)) }.ifEmpty { listOf(SubscriptionsListItem.EmptyState) }

/**
 * With a discount, the right title is the discounted price and the right subtitle is the
 * struck-through full price; for example, full 10 and discounted 8 show 8 above a struck 10.
 * Without a discount, the title is the full price and the subtitle is null. The badge appears only
 * when badgeText is set.
 */
fun List<SubscriptionPlanViewModel>.toSubscriptionFilterItems(): List<StatusLabelView.SetupConfig> = this.map { item ->
    StatusLabelView.SetupConfig(
        title = item.name,
        description = item.description,
        badgeConfig = item.price.badgeText?.let { StatusLabelComponent.LabelConfig.Positive(it) },
        rightTitle = item.price.priceWithDiscount ?: item.price.fullPrice,
        rightSubtitle = item.price.priceWithDiscount?.let { item.price.fullPrice },
        isRightSubtitleStrikethrough = true,
    )
}

/**
 * The description is the formatted distance from the user to the park, or null when the user's
 * position is unknown.
 */
fun SubscriptionParkMarker.toPlaceSuggestion(userCoordinates: LatLngCoordinates?): PlaceSuggestion {
    // Calculate distance if user coordinates available
    val distance = userCoordinates?.let {
        GeoUtils.distanceBetweenCoordinates(it, location)
    }

    return PlaceSuggestion(
        id = id,
        name = name,
        coordinates = location,
        icon = R.drawable.ic_park_xs,
        description = distance?.let { GeoUtils.formatDistance(it) },
    )
}

fun SimpleSubscriptionModel.toSimpleSubscriptionViewModel(): SimpleSubscriptionViewModel {
    // Only the first plate is shown; a subscription without plates gets an empty plate string.
    val firstPlate = this.plates.firstOrNull()

    // parkAddress is the city, a spaced dash and then the park name, not the street address.
    return SimpleSubscriptionViewModel(
        id = this.id,
        plate = firstPlate?.id.orEmpty(),
        status = this.status,
        planName = this.plan.name,
        parkAddress = "${this.park.subscriptionAddress.city} - ${this.park.name}"
    )
}

/**
 * The operation id (carried as paymentMethodId) and the billing customer; SubscriptionBillingCustomer has
 * no phone field, and its address country reuses vatCountryCode.
 */
fun SubscriptionPaymentInput.toPaymentModel(): SubscriptionPaymentModel = SubscriptionPaymentModel(
    operationId = this.paymentMethodId,
    subscription = SubscriptionBillingCustomer(
        id = customer.vatNumber,
        name = customer.name,
        code = customer.vatCountryCode,
        address = SubscriptionAddress(customer.street, customer.city, customer.postalCode, customer.vatCountryCode),
        type = ""
    )
)

/**
 * Unlike the DTO overload, this takes the date and the first payment as they are. The source
 * request comes from the caller instead of being read from the promise.
 */
fun SubscriptionPurchasePromise.toPurchasePromiseViewModel(
    request: SubscriptionPrePurchaseRequestViewModel
): SubscriptionPurchasePromiseViewModel = SubscriptionPurchasePromiseViewModel(
    promiseId = this.id,
    validUntil = this.date,
    firstPayment = this.details,
    sourceRequest = request
)

/**
 * Builds one address string from street, postal code and city separated by single spaces, and
 * carries zoneId over as timeZoneId.
 */
fun SubscriptionParkDto.toSubscriptionPark(): SubscriptionParkModel = SubscriptionParkModel(
    id = this.id,
    name = this.name,
    address = "${this.address.street} ${this.address.postalCode} ${this.address.city}",
    location = this.location,
    timeZoneId = this.zoneId
)

/**
 * The caller's request is passed into the promise as its source request. A customer is built only
 * when the response has one.
 */
fun SubscriptionPrePurchaseResponse.toPrePurchaseViewModel(
    request: SubscriptionPrePurchaseRequestViewModel
): SubscriptionPrePurchaseViewModel = SubscriptionPrePurchaseViewModel(
    operationId = this.operationId,
    promise = this.promise.toPurchasePromiseViewModel(request),
    customer = this.customer?.let {
        // The arguments are positional, so they must follow SubscriptionCustomer's constructor
        // order. This reads back the code and id that toPaymentModel fills from vatCountryCode and
        // vatNumber, and passes the phone as null.
        SubscriptionCustomer(it.code, it.id, it.name, it.address.street, it.address.postalCode, it.address.city, null)
    }
)

/**
 * The chosen start date becomes a local date, then a date-time in the park's zone (its start of
 * day), kept in UTC.
 */
fun SubscriptionPrePurchaseRequestViewModel.toPrePurchaseRequest(): SubscriptionPrePurchaseRequest =
    SubscriptionPrePurchaseRequest(
        operationId = this.operationId,
        paymentMethodId = this.selectedPaymentMethod.id,
        plate = this.selectedVehicle.plate,
        startDate = this.selectedStartDate.localDate.toKotlinLocalDate()
            .atStartOfDayIn(TimeZone.of(this.parkTimeZoneId)).toLocalDateTime(TimeZone.UTC),
        discountId = this.discountId,
    )

/**
 * Description lines come first, then marketing lines, joined by line breaks. For example, ["A"]
 * and ["B"] give A, a line break, then B, and two empty lists give an empty string.
 */
fun SubscriptionPlan.toSubscriptionPlanViewModel(): SubscriptionPlanViewModel = SubscriptionPlanViewModel(
    id = this.id,
    name = this.name,
    description = (description + marketingDescription).joinToString("\n"),
    price = this.toPlanPrice()
)

/**
 * Keeps the whole promise and also copies out its vehicle and first payment. The caller decides
 * the biometrics flag.
 */
fun SubscriptionPurchasePromiseViewModel.toTransactionDetails(
    showBiometrics: Boolean
): SubscriptionTransactionDetails = SubscriptionTransactionDetails(
    promise = this,
    vehicle = this.sourceRequest.selectedVehicle,
    firstPayment = this.firstPayment,
    shouldShowBiometricsDialog = showBiometrics
)

/**
 * Start and end dates are formatted in the park's time zone and stay null when the subscription
 * has none.
 */
fun SubscriptionExecutePurchaseResult.Successful.toPaymentSuccessState(
    shouldShowPaymentSuccessDialog: Boolean
): SubscriptionPurchaseResult.Successful = SubscriptionPurchaseResult.Successful(
    subscriptionId = this.subscription.id,
    planName = this.subscription.plan.name,
    startDate = this.subscription.startDate?.let {
        DateFormatHelper.formatDateInZone(it, this.subscription.park.zoneId)
    },
    endDate = this.subscription.endDate?.let {
        DateFormatHelper.formatDateInZone(it, this.subscription.park.zoneId)
    },
    shouldShowPaymentSuccessDialog = shouldShowPaymentSuccessDialog
)

/**
 * The caller supplies the time until which resending stays blocked. The operation id and the email
 * hint come from the result.
 */
fun SubscriptionExecutePurchaseResult.VerificationRequired.toResendBlockedState(
    resendBlockedUntil: LocalDateTime
): SubscriptionPurchaseResult.VerificationRequired =
    SubscriptionPurchaseResult.VerificationRequired(
        CodeVerificationInfo(
            operationId = this.operationId,
            emailHint = this.emailHint,
            resendBlockedUntil = resendBlockedUntil,
            6
        )
    )

/**
 * With a discount, finalPrice is the discount's price and originalPrice holds the plan's full
 * price; without one, only finalPrice is set.
 */
fun SubscriptionPlan.toPlanPrice(): SubscriptionPlanPrice = this.discount
    ?.let {
        // With a discount, discountId and discountLabel come from the discount's id and
        // description.
        SubscriptionPlanPrice(
            finalPrice = it.price.formatPrice(),
            originalPrice = this.price.formatPrice(),
            discountId = it.id,
            discountLabel = it.description
        )
    } ?: SubscriptionPlanPrice(
        finalPrice = this.price.formatPrice(),
        originalPrice = null,
        discountId = null,
        discountLabel = null
    )
