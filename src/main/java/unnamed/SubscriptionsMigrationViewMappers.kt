/*
 * Maps subscription-migration data in both directions between VSO classes and view models or
 * domain models. The mappings come in pairs: simulation, migration, park, plan price, code
 * verification, setup form, analog choice and cost info. Every field written out on one side has
 * to be read back on the other. It also builds the list items and detail card for the UI, taking
 * strings from LocalizedResources. Both list builders put a header first and flag only the first
 * real item.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import kotlinx.datetime.LocalDateTime

/**
 * validUntil may be null and stays null; otherwise it is converted with toLong and read as a
 * timestamp, and toSimulationVso writes it back with toTimestamp. The payment method is rebuilt
 * field by field, with its type mapped through toPaymentMethodType.
 */
internal fun SubscriptionMigrationSimulationVSO.toSubscriptionSimulation() = SubscriptionSimulation(
    id = this.id,
    validUntil = this.validUntil?.let { LocalDateTime.fromTimestamp(it.toLong()) },
    costInfo = this.costInfo.toCostInfoViewModel(),
    sourceRequest = PurchaseRequest(
        operationId = this.sourceRequest.operationId,
        contractId = this.sourceRequest.contractId,
        paymentMethod = this.sourceRequest.paymentMethod.let { PaymentMethodViewModel(it.id, it.documentId, it.descriptionInfo, it.type.toPaymentMethodType()) },
        vehicle = this.sourceRequest.vehicle.toVehicle().toVehicleViewModel()
    )
)

/**
 * A null payment method or null cost info stays null; toMigrationVso reverses this mapping.
 */
internal fun SubscriptionMigrationVSO.toMigrationViewModel() = SubscriptionMigrationViewModel(
    contractId = this.contractId,
    planName = this.planName,
    park = this.park.toSubscriptionParkModel(),
    vehicle = this.vehicle.toVehicle(),
    paymentMethod = this.paymentMethod?.toItemPaymentMethod(),
    costInfo = this.costInfo?.toCostInfoViewModel()
)

internal fun SubscriptionParkVSO.toSubscriptionParkModel() = SubscriptionParkModel(
    id = this.id,
    name = this.name,
    address = this.address,
    location = GeoPoint(
        lat = this.location.first.toDouble(),
        lng = this.location.second.toDouble()
    ),
    timeZoneId = this.timeZoneId
)

/**
 * Copies field for field; toPlanPriceVso is the reverse.
 */
internal fun SubscriptionPlanPriceVSO.toPlanPrice() = SubscriptionPlanPrice(
    finalPrice = this.finalPrice,
    originalPrice = this.originalPrice,
    discountId = this.discountId,
    discountLabel = this.discountLabel
)

/**
 * resendBlockedUntil is read from a timestamp into a LocalDateTime, and toPaymentSummaryDto writes
 * it back with toTimestamp.
 */
internal fun CodeVerificationInfoVSO.toPaymentSummaryModel() = CodeVerificationInfo(
    operationId = this.operationId,
    emailHint = this.emailHint,
    resendBlockedUntil = LocalDateTime.fromTimestamp(this.resendBlockedUntil),
    codeLength = this.codeLength
)

/**
 * Header that toSelectionItems places before every analog subscription choice.
 */
private fun createSearchHeader(stringsManager: LocalizedResources) =
    SelectionItem.SearchHeaderItem(
        header = ContentHeaderComponent.HeaderContent.TitleSubtitle(
            title = stringsManager.getString(R.string.subscriptions_migration_search_header_title),
            subtitle = stringsManager.getString(R.string.subscriptions_migration_search_header_subtitle)
        )
    )

/**
 * The more-info label is appended after a space and also passed as linkLabel, so the link text
 * inside the subtitle matches the label. For example, a subtitle of "Pick one" and a label of
 * "More" give "Pick one More".
 */
private fun createSelectVehicleHeader(stringsManager: LocalizedResources): VehicleChoiceListItem {
    val more = stringsManager.getString(R.string.common_more_info_link_label)
    return VehicleChoiceListItem.Header(
        title = stringsManager.getString(R.string.subscriptions_migration_select_vehicle_header_title),
        subtitle = stringsManager.getString(R.string.subscriptions_migration_select_vehicle_header_subtitle) + " " + more,
        linkLabel = more
    )
}

/**
 * isDiscountApplied is simply isFirst, so in toSelectionItems only the first choice is marked as
 * discounted.
 */
private fun createVehicleItem(
    vehicleChoice: AnalogSubscriptionChoice,
    stringsManager: LocalizedResources,
    isFirst: Boolean
): SelectionItem.VehicleItem {
    return SelectionItem.VehicleItem(
        choice = vehicleChoice,
        statusLabel = createAnalogItem(vehicleChoice.subscription, stringsManager),
        isDiscountApplied = isFirst
    )
}

/**
 * The item's selection config comes from the vehicle's own vehicleSelection.
 */
private fun createSelectVehicleItem(
    vehicleChoice: VehicleChoice,
    isFirst: Boolean
): VehicleChoiceListItem.Item {
    return VehicleChoiceListItem.Item(
        choice = vehicleChoice,
        config = vehicleChoice.vehicle.vehicleSelection(),
        isFirst = isFirst
    )
}

/**
 * paymentMethodType falls back to an empty string when there is no payment method or it has no
 * type. The plate is sent as its id.
 */
internal fun SubscriptionsMigrationSetupForm.toBillingEventData(): SubscriptionMigrationBillingEventData? =
    SubscriptionMigrationBillingEventData(
        parkName = subscription.park.name,
        contractId = subscription.id,
        selectedProductName = subscription.planName,
        plate = vehicle.plate.id,
        paymentMethodType = paymentMethod?.type?.name ?: "",
    )

/**
 * listOfNotNull drops the payment row when paymentMethod is null, so the card has two or three
 * rows. The footer appears only when costInfo exists, and it always uses the POSITIVE tone.
 */
internal fun SubscriptionMigrationViewModel.toDetailInfo(stringsManager: LocalizedResources) =
    DetailInfoComponent.Config(
        header = DetailInfoHeaderComponent.DefaultConfig(
            title = planName,
            statusLabelConfig = StatusLabelComponent.LabelConfig.Info(
                stringsManager.getString(R.string.subscriptions_migration_detail_status_label)
            )
        ),
        items = listOfNotNull(
            DetailRowFactory.createMapRow(
                SimpleParkViewModel(park.id, park.name, park.location, park.address),
                stringsManager.getString(R.string.common_see_map)
            ),
            DetailRowFactory.createPlateRow(vehicle, null),
            paymentMethod?.let { DetailRowFactory.createPaymentRow(it) }
        ),
        footer = costInfo?.toFooter(ListFooterStandardComponent.Tone.POSITIVE),
        backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    )

/**
 * The three branches pass the same title, description and cost and differ only in the config
 * subclass. Since this when is an expression without else, it must cover every Tone, so a new tone
 * needs its own branch here.
 */
internal fun SubscriptionMigrationCostInfoViewModel.toFooter(
    variant: ListFooterStandardComponent.Tone
): ListFooterStandardComponent.SetupConfig =
    when (variant) {
        ListFooterStandardComponent.Tone.POSITIVE -> ListFooterStandardComponent.SetupConfig.Positive(
            leftTitle = title,
            leftSubtitle = description,
            rightTitle = cost
        )

        ListFooterStandardComponent.Tone.INFO -> ListFooterStandardComponent.SetupConfig.Info(
            leftTitle = title,
            leftSubtitle = description,
            rightTitle = cost
        )

        ListFooterStandardComponent.Tone.NEUTRAL -> ListFooterStandardComponent.SetupConfig.Neutral(
            leftTitle = title,
            leftSubtitle = description,
            rightTitle = cost
        )
    }

/**
 * Reverses toVehicleSelectionDto. The payment method is rebuilt field by field with its type
 * mapped through toPaymentMethodType, and null stays null.
 */
internal fun SubscriptionsMigrationSetupFormVSO.toSetupForm(): SubscriptionsMigrationSetupForm {
    return SubscriptionsMigrationSetupForm(
        subscription = subscription.toVehicleDetailsEntity(),
        vehicle = vehicle.toVehicle().toVehicleViewModel(),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        paymentMethod = paymentMethod?.let { PaymentMethodViewModel(it.id, it.documentId, it.descriptionInfo, it.type.toPaymentMethodType()) }
    )
}


/**
 * Gives one item per choice, with all values read from the choice's subscription.
 */
internal fun List<AnalogSubscriptionChoice>.toPlateListItems(): List<PlateListItem> {
    return this.map { choice ->
        PlateListItem(
            id = choice.subscription.id,
            planName = choice.subscription.planName,
            parkName = choice.subscription.park.name,
            analogPrice = choice.subscription.analogPrice,
            digitalPrice = choice.subscription.digitalPrice,
        )
    }
}

/**
 * The result has one more element than the input: the search header at index 0, then one item per
 * choice. With 3 choices there are 4 items, and only the item at result index 1 has its discount
 * flag set. An empty list yields just the header.
 */
internal fun List<AnalogSubscriptionChoice>.toSelectionItems(
    stringsManager: LocalizedResources
): List<SelectionItem> {
    return listOf(createSearchHeader(stringsManager)) + this.mapIndexed { index, subscription ->
        createVehicleItem(
            vehicleChoice = subscription,
            stringsManager = stringsManager,
            isFirst = index == 0
        )
    }
}

/**
 * The title is the park name. The digital price goes on the right, with the analog price beneath
 * it shown struck through.
 */
private fun createAnalogItem(
    subscription: AnalogSubscriptionSummary,
    stringsManager: LocalizedResources
): StatusLabelView.SetupConfig {
    return StatusLabelView.SetupConfig(
        title = subscription.park.name,
        description = subscription.description,
        badgeConfig = StatusLabelComponent.LabelConfig.Positive(
            stringsManager.getString(R.string.subscriptions_migration_analog_to_digital_label),
        ),
        rightTitle = subscription.digitalPrice,
        rightSubtitle = subscription.analogPrice,
        isRightSubtitleStrikethrough = true
    )
}

/**
 * Starts a setup form for the chosen vehicle with no payment method yet. It carries over the
 * choice's allowed payment types.
 */
internal fun AnalogSubscriptionChoice.toVehicleSelectionWith(
    vehicle: Vehicle
): SubscriptionsMigrationSetupForm {
    return SubscriptionsMigrationSetupForm(
        subscription = subscription,
        vehicle = vehicle.toVehicleViewModel(),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        paymentMethod = null
    )
}

/**
 * toAnalogSubscriptionChoice reverses this mapping. Fields added here must be added there too, or they are
 * lost on the round trip.
 */
internal fun AnalogSubscriptionChoice.toVehicleListState(): AnalogSubscriptionChoiceVSO {
    // Each plate keeps only its id and type.
    return AnalogSubscriptionChoiceVSO(
        subscription = subscription.toAnalogSubscriptionVso(),
        plates = plates.map { PlateVSO(it.id, it.type) },
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )
}

/**
 * The summary's id is written as contractId, and toVehicleDetailsEntity maps it back.
 */
private fun AnalogSubscriptionSummary.toAnalogSubscriptionVso(): AnalogSubscriptionVSO {
    return AnalogSubscriptionVSO(
        contractId = id,
        park = park.toSubscriptionParkVso(),
        planName = planName,
        description = description,
        analogPrice = analogPrice,
        digitalPrice = digitalPrice
    )
}

/**
 * Reverses toCostInfoViewModel field for field.
 */
internal fun SubscriptionMigrationCostInfoViewModel.toCostInfo() =
    SubscriptionMigrationCostInfo(
        title = this.title,
        description = this.description,
        cost = this.cost
    )

/**
 * Reverses toSubscriptionSimulation, but the source request becomes a MigrationSimulateRequest.
 * The payment method goes through toLocalPaymentMethodFromDto and then toModelPaymentMethod.
 */
internal fun SubscriptionSimulation.toSimulationVso() = SubscriptionMigrationSimulationVSO(
    id = this.id,
    validUntil = this.validUntil?.toTimestamp(),
    costInfo = this.costInfo.toCostInfo(),
    sourceRequest = MigrationSimulateRequest(
        operationId = this.sourceRequest.operationId,
        contractId = this.sourceRequest.contractId,
        paymentMethod = this.sourceRequest.paymentMethod.toLocalPaymentMethodFromDto().toModelPaymentMethod(),
        vehicle = this.sourceRequest.vehicle.toVehicle().toVehicleVSO()
    )
)

/**
 * Reverses toMigrationViewModel; the nullable payment method and cost info stay null when absent.
 */
internal fun SubscriptionMigrationViewModel.toMigrationVso() = SubscriptionMigrationVSO(
    contractId = contractId,
    planName = planName,
    park = park.toSubscriptionParkVso(),
    vehicle = vehicle.toVehicleVSO(),
    paymentMethod = paymentMethod?.toModelPaymentMethod(),
    costInfo = costInfo?.toCostInfo()
)

/**
 * The Pair order must match toSubscriptionParkModel: latitude first, then longitude. Swapping it
 * transposes coordinates.
 */
internal fun SubscriptionParkModel.toSubscriptionParkVso() = SubscriptionParkVSO(
    id = id,
    name = name,
    address = address,
    location = Pair(location.lat, location.lng),
    timeZoneId = timeZoneId
)

/**
 * Reverses toPlanPrice field for field.
 */
internal fun SubscriptionPlanPrice.toPlanPriceVso(): SubscriptionPlanPriceVSO {
    return SubscriptionPlanPriceVSO(
        finalPrice = this.finalPrice,
        originalPrice = this.originalPrice,
        discountId = this.discountId,
        discountLabel = this.discountLabel
    )
}

/**
 * Reverses toSetupForm. The safe calls keep a missing payment method null instead of converting
 * it.
 */
internal fun SubscriptionsMigrationSetupForm.toVehicleSelectionDto(): SubscriptionsMigrationSetupFormVSO {
    return SubscriptionsMigrationSetupFormVSO(
        subscription = subscription.toAnalogSubscriptionVso(),
        vehicle = vehicle.toVehicle().toVehicleVSO(),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        paymentMethod = paymentMethod?.toLocalPaymentMethodFromDto()?.toModelPaymentMethod()
    )
}

/**
 * Reverses toPaymentSummaryModel, turning resendBlockedUntil back into a timestamp.
 */
internal fun CodeVerificationInfo.toPaymentSummaryDto(): CodeVerificationInfoVSO {
    return CodeVerificationInfoVSO(
        operationId = operationId,
        emailHint = emailHint,
        resendBlockedUntil = resendBlockedUntil.toTimestamp(),
        codeLength = codeLength
    )
}

/**
 * Puts the select-vehicle header first, then one item per vehicle with isFirst true only at index
 * 0. An empty list yields just the header.
 */
internal fun List<VehicleChoice>.toSelectVehicleItems(
    stringsManager: LocalizedResources
): List<VehicleChoiceListItem> {
    return listOf(createSelectVehicleHeader(stringsManager)) + this.mapIndexed { index, vehicle ->
        createSelectVehicleItem(
            vehicleChoice = vehicle,
            isFirst = index == 0
        )
    }
}

/**
 * Reverses toVehicleListState; each plate is rebuilt from its id and type.
 */
internal fun AnalogSubscriptionChoiceVSO.toAnalogSubscriptionChoice(): AnalogSubscriptionChoice {
    return AnalogSubscriptionChoice(
        subscription = subscription.toVehicleDetailsEntity(),
        plates = plates.map { VehiclePlate(it.id, it.type) },
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )
}

/**
 * contractId becomes the summary's id, and the park is mapped through toSubscriptionParkModel.
 */
private fun AnalogSubscriptionVSO.toVehicleDetailsEntity(): AnalogSubscriptionSummary {
    return AnalogSubscriptionSummary(
        id = contractId,
        park = park.toSubscriptionParkModel(),
        planName = planName,
        description = description,
        analogPrice = analogPrice,
        digitalPrice = digitalPrice
    )
}

/**
 * Reverses toCostInfo field for field.
 */
internal fun SubscriptionMigrationCostInfo.toCostInfoViewModel() = SubscriptionMigrationCostInfoViewModel(
    title = this.title,
    description = this.description,
    cost = this.cost,
)
