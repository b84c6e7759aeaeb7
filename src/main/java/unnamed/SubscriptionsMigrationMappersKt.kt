package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent

internal fun SubscriptionMigrationSimulation2.toVehicleDomain() = SubscriptionSimulation(
    id = this.id,
    validUntil = this.validUntil?.let { DateTimeValue.fromTimestamp(it.toLong()) },
    costInfo = this.costInfo.toPlateSummary(),
    sourceRequest = PurchaseRequest(
        operationId = this.sourceRequest.operationId,
        contractId = this.sourceRequest.contractId,
        paymentMethod = this.sourceRequest.paymentMethod.toPaymentMethod(),
        vehicle = this.sourceRequest.vehicle.toVehicle()
    )
)

internal fun SubscriptionMigrationVSO.toSubscriptionDetail() = SubscriptionMigrationViewModel(
    contractId = this.contractId,
    planName = this.planName,
    park = this.park.toLocationModel(),
    vehicle = this.vehicle.toVehicle(),
    paymentMethod = this.paymentMethod?.toPaymentMethod(),
    costInfo = this.costInfo?.toPlateSummary()
)

internal fun SubscriptionPark.toLocationModel() = SubscriptionPark2(
    id = this.id,
    name = this.name,
    address = this.address,
    location = Location2(
        latitude = this.location.first.toDouble(),
        longitude = this.location.second.toDouble()
    ),
    timeZoneId = this.timeZoneId
)

internal fun PlateItemDto.toPlateItemDomain() = PlateItem(
    finalPrice = this.finalPrice,
    originalPrice = this.originalPrice,
    discountId = this.discountId,
    discountLabel = this.discountLabel
)

internal fun PaymentSummaryDto.toPaymentSummaryModel() = InfoModel(
    status = this.status,
    total = this.total,
    date = DateTimeValue.fromTimestamp(this.date),
    description = this.description
)

private fun createSearchHeader(stringsManager: LocalizedResources) =
    SelectionItem.SearchHeaderItem(
        content = ContentHeaderComponent.HeaderContent.TitleSubtitleContent(
            title = stringsManager.getString(R.string.subscriptions_migration_search_header_title),
            subtitle = stringsManager.getString(R.string.subscriptions_migration_search_header_subtitle)
        )
    )

private fun createSelectVehicleHeader(stringsManager: LocalizedResources): PaywallItem {
    // The same label ends the subtitle and is used as the link. Both must come from this one
    // string so the link text matches the trailing words.
    val more = stringsManager.getString(R.string.common_more_info_link_label)
    return PaywallItem.Header(
        title = stringsManager.getString(R.string.subscriptions_migration_select_vehicle_header_title),
        subtitle = stringsManager.getString(R.string.subscriptions_migration_select_vehicle_header_subtitle) + " " + more,
        link = more
    )
}

private fun createVehicleItem(
    vehicleChoice: AnalogSubscriptionChoice,
    stringsManager: LocalizedResources,
    isFirst: Boolean
): SelectionItem.VehicleItem {
    // isDiscountApplied mirrors isFirst, so only the first vehicle in a list is shown as
    // discounted.
    return SelectionItem.VehicleItem(
        choice = vehicleChoice,
        item = createAnalogItem(vehicleChoice.subscription, stringsManager),
        isDiscountApplied = isFirst
    )
}

private fun createSelectVehicleItem(
    vehicleChoice: VehicleChoice,
    isFirst: Boolean
): PaywallItem.Item {
    return PaywallItem.Item(
        data = vehicleChoice,
        displayNameOptionalFlag = vehicleChoice.vehicle.vehicleSelectionOptionalFlag(),
        isDiscountApplied = isFirst
    )
}

/**
 * This never actually returns null. A missing payment method, or a missing type, becomes an empty
 * paymentMethodType.
 */
internal fun SubscriptionsMigrationSetupForm.toVehicleSummary(): SubscriptionMigrationBillingEventData? =
    SubscriptionMigrationBillingEventData(
        parkName = subscription.park.name,
        subscriptionId = subscription.id,
        planName = subscription.planName,
        vehicleId = vehicle.id.value,
        paymentMethodType = paymentMethod?.type?.name ?: "",
    )

internal fun SubscriptionMigrationViewModel.toDetailInfo(stringsManager: LocalizedResources) =
    DetailInfoComponent.Config(
        headerConfig = DetailInfoHeaderComponent.DefaultConfig(
            title = planName,
            statusLabelConfig = StatusLabelComponent.LabelConfig.Info(
                stringsManager.getString(R.string.subscriptions_migration_detail_status_label)
            )
        ),
        rows = listOfNotNull(
            park.toParkRow(stringsManager.getString(R.string.common_see_map)),
            vehicle.toVehicleRow(),
            paymentMethod?.toPaymentMethodRow()
        ),
        footerConfig = costInfo?.toFooter(ListFooterStandardComponent.Tone.POSITIVE),
        background = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    )

internal fun SubscriptionMigrationCostInfoViewModel.toFooter(
    variant: ListFooterStandardComponent.Tone
): ListFooterStandardComponent.SetupConfig =
    when (variant) {
        ListFooterStandardComponent.Tone.POSITIVE -> ListFooterStandardComponent.SetupConfig.Positive(
            title = title,
            description = description,
            value = cost
        )

        ListFooterStandardComponent.Tone.INFO -> ListFooterStandardComponent.SetupConfig.Info(
            title = title,
            description = description,
            value = cost
        )

        ListFooterStandardComponent.Tone.NEUTRAL -> ListFooterStandardComponent.SetupConfig.Neutral(
            title = title,
            description = description,
            value = cost
        )
    }

internal fun VehicleSelectionDto.toVehicleSelection(): SubscriptionsMigrationSetupForm {
    return SubscriptionsMigrationSetupForm(
        subscription = subscription.toVehicleDetailsEntity(),
        vehicle = vehicle.toVehicle(),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        paymentMethod = paymentMethod?.toPaymentMethod()
    )
}


internal fun List<AnalogSubscriptionChoice>.toPlateListItems(): List<PlateListItem> {
    // Builds one item per choice, in input order. The choice's plates are not used here.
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

internal fun List<AnalogSubscriptionChoice>.toVehicleItems(
    stringsManager: LocalizedResources
): List<SelectionItem> {
    // The search header always comes first, so choice i sits at list index i + 1. An empty input
    // yields a header-only list.
    return listOf(createSearchHeader(stringsManager)) + this.mapIndexed { index, subscription ->
        createVehicleItem(
            vehicleChoice = subscription,
            stringsManager = stringsManager,
            isFirst = index == 0
        )
    }
}

private fun createAnalogItem(
    subscription: VehicleDetailsEntity,
    stringsManager: LocalizedResources
): ListItem2.VehicleItem {
    // The digital price is shown as the current price and the analog price as the previous one.
    return ListItem2.VehicleItem(
        title = subscription.park.name,
        subtitle = subscription.description,
        statusLabelConfig = StatusLabelComponent.LabelConfig.Positive(
            text = stringsManager.getString(R.string.subscriptions_migration_analog_to_digital_label),
        ),
        price = subscription.digitalPrice,
        previousPrice = subscription.analogPrice,
        isEdgeToEdgeDividerEnabled = true,
        isEdgeToEdgeClickEnabled = false
    )
}

internal fun AnalogSubscriptionChoice.toVehicleSelectionWith(
    vehicle: Vehicle
): SubscriptionsMigrationSetupForm {
    // The payment method is reset to null, so picking another vehicle always requires choosing a
    // payment method again.
    return SubscriptionsMigrationSetupForm(
        subscription = subscription,
        vehicle = vehicle,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        paymentMethod = null
    )
}

/**
 * toVehicleListEntry reverses this mapping. Fields added here must be added there too, or they are
 * lost on the round trip.
 */
internal fun AnalogSubscriptionChoice.toVehicleListState(): VehicleListState {
    return VehicleListState(
        subscription = subscription.toVehicleDetailsState(),
        plates = plates.map { it.toPlateVso() },
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )
}

private fun VehicleDetailsEntity.toVehicleDetailsState(): VehicleDetailsState {
    return VehicleDetailsState(
        id = id,
        park = park.toLocationDetails(),
        planName = planName,
        description = description,
        analogPrice = analogPrice,
        digitalPrice = digitalPrice
    )
}

internal fun SubscriptionMigrationCostInfoViewModel.toSummaryDto() =
    SubscriptionMigrationCostInfo(
        title = this.title,
        description = this.description,
        cost = this.cost
    )

internal fun SubscriptionSimulation.toVehicleRequest() = SubscriptionMigrationSimulation2(
    id = this.id,
    validUntil = this.validUntil?.toTimestamp(),
    costInfo = this.costInfo.toSummaryDto(),
    sourceRequest = MigrationSimulateRequest(
        operationId = this.sourceRequest.operationId,
        contractId = this.sourceRequest.contractId,
        paymentMethod = this.sourceRequest.paymentMethod.toPaymentMethodVso(),
        vehicle = this.sourceRequest.vehicle.toVehicleVSO()
    )
)

internal fun SubscriptionMigrationViewModel.toSubscriptionDetailDto() = SubscriptionMigrationVSO(
    contractId = contractId,
    planName = planName,
    park = park.toLocationDetails(),
    vehicle = vehicle.toVehicleVSO(),
    paymentMethod = paymentMethod?.toPaymentMethodVso(),
    costInfo = costInfo?.toSummaryDto()
)

/**
 * The Pair order must match toLocationModel: latitude first, then longitude. Swapping it
 * transposes coordinates.
 */
internal fun SubscriptionPark2.toLocationDetails() = SubscriptionPark(
    id = id,
    name = name,
    address = address,
    location = Pair(location.latitude, location.longitude),
    timeZoneId = timeZoneId
)

internal fun PlateItem.toPlateItemDto(): PlateItemDto {
    return PlateItemDto(
        finalPrice = this.finalPrice,
        originalPrice = this.originalPrice,
        discountId = this.discountId,
        discountLabel = this.discountLabel
    )
}

internal fun SubscriptionsMigrationSetupForm.toVehicleSelectionDto(): VehicleSelectionDto {
    return VehicleSelectionDto(
        subscription = subscription.toVehicleDetailsState(),
        vehicle = vehicle.toVehicleVSO(),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes,
        paymentMethod = paymentMethod?.toPaymentMethodVso()
    )
}

internal fun InfoModel.toPaymentSummaryDto(): PaymentSummaryDto {
    return PaymentSummaryDto(
        status = status,
        total = total,
        date = date.toTimestamp(),
        description = description
    )
}

internal fun List<VehicleChoice>.toSelectVehicleItems(
    stringsManager: LocalizedResources
): List<PaywallItem> {
    // The header always comes first and is followed by one item per choice. Only the first choice
    // is marked as discounted.
    return listOf(createSelectVehicleHeader(stringsManager)) + this.mapIndexed { index, vehicle ->
        createSelectVehicleItem(
            vehicleChoice = vehicle,
            isFirst = index == 0
        )
    }
}

internal fun VehicleListState.toVehicleListEntry(): AnalogSubscriptionChoice {
    return AnalogSubscriptionChoice(
        subscription = subscription.toVehicleDetailsEntity(),
        plates = plates.map { it.toPlate() },
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )
}

private fun VehicleDetailsState.toVehicleDetailsEntity(): VehicleDetailsEntity {
    return VehicleDetailsEntity(
        id = id,
        park = park.toLocationModel(),
        planName = planName,
        description = description,
        analogPrice = analogPrice,
        digitalPrice = digitalPrice
    )
}

internal fun SubscriptionMigrationCostInfo.toPlateSummary() = SubscriptionMigrationCostInfoViewModel(
    title = this.title,
    description = this.description,
    cost = this.cost,
)
