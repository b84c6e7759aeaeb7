/*
 * Turns an offense payment simulation response into the view models for the offense list and the
 * payment flow. toOffenseListItem builds a details model and a status card from the same response,
 * so both see the same context name and time zone. Costs go through formatPrice, and price
 * descriptions are flattened into summary rows for the breakdown.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.offenses.models.OffensePaymentRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentSimulationResponse
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

/**
 * plateId matters only when vehicle is null: it becomes the shown plate. stringsManager only
 * supplies the paid and expired labels on the card.
 */
fun OffensePaymentSimulationResponse.toOffenseListItem(
    stringsManager: LocalizedResources,
    contextName: String,
    timeZoneId: String,
    vehicle: VehicleResponse?,
    plateId: String
): OffenseListItem.Offense {
    val offenceDetails = toOffenseDetails(contextName, timeZoneId, vehicle, plateId)
    val statusCard = buildStatusCard(stringsManager, contextName, timeZoneId)
    return OffenseListItem.Offense(offenceDetails, statusCard)
}

// The price breakdown is only listed when the offense has fees
fun PaymentSimulationModel.toPriceList(): List<SummarySectionItem> =
    fees?.let { listOf(base, it).toSummarySectionItems() } ?: emptyList()

/**
 * The card shows the reference as its title, then plate and context, then the emission date in the
 * given zone, with a trailing element picked by status.
 */
private fun OffensePaymentSimulationResponse.buildStatusCard(
    stringsManager: LocalizedResources,
    contextName: String,
    timeZoneId: String
): CardContent {
    val titleText = CardContent.Title(
        text = reference,
        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor,
    )
    // Example: plate id ABC123 with context Centro gives "ABC123 | Centro".
    val firstParagraph = CardContent.Paragraph(
        icon = R.drawable.ic_vehicle_xs,
        text = "${plate.id} | $contextName"
    )
    // A missing emission date leaves this paragraph with empty text rather than dropping it.
    val secondParagraph = CardContent.Paragraph(
        icon = R.drawable.ic_time_xs,
        text = emissionDate?.value
            ?.let { date -> DateTimeFormats.DateTextFormatter.formatDateInZone(date, timeZoneId) }
            ?: ""
    )
    // Only unpaid offenses show the formatted cost. Paid gets a positive label and expired a
    // critical one, each with localized text. Unknown shows empty text.
    val trailingElement = when (status) {
        OffenseStatus.UNPAID ->
            CardContent.TrailingElement.Text(formatPrice(cost))
        OffenseStatus.PAID ->
            CardContent.TrailingElement.StatusLabel(
                StatusLabelComponent.LabelConfig.Positive(stringsManager.getString(R.string.offenses_common_state_paid))
            )
        OffenseStatus.EXPIRED ->
            CardContent.TrailingElement.StatusLabel(
                StatusLabelComponent.LabelConfig.Critical(stringsManager.getString(R.string.offenses_common_state_expired))
            )
        OffenseStatus.UNKNOWN -> CardContent.TrailingElement.Text("")
    }
    return CardContent(
        title = titleText,
        trailingElement = trailingElement,
        firstParagraph = firstParagraph,
        secondParagraph = secondParagraph
    )
}

/**
 * The searched plate text is used as the plate number when there is no vehicle response. Fees stay
 * null when the response has none, and then toPriceList returns an empty list.
 */
private fun OffensePaymentSimulationResponse.toOffenseDetails(
    contextName: String,
    timeZoneId: String,
    vehicleResponse: VehicleResponse?,
    vehicleSearch: String
): PaymentSimulationModel {
    return PaymentSimulationModel(
        id = id,
        reference = reference,
        contextName = contextName,
        licensePlate = vehicleResponse.toVehicleViewModel(vehicleSearch),
        emissionDate = emissionDate?.value,
        timeZoneId = timeZoneId,
        cost = formatPrice(cost),
        base = base.toPriceDescriptionModel(),
        fees = fees?.toPriceDescriptionModel(),
        status = status,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )
}

/**
 * Only the simulation and payment method ids are copied into the request.
 */
fun PaymentOperation.toPaymentRequest(): OffensePaymentRequest =
    OffensePaymentRequest(
        simulationId = simulationId,
        paymentMethodId = paymentMethodId
    )

/**
 * The managed id is carried over as the comment of the resulting geo center.
 */
fun GeoCenterViewModel.toVehicleSummary(): GeoCenterModel.GeoCenter =
    GeoCenterModel.GeoCenter(
        id = id,
        name = name,
        comment = managedId,
        offensePaymentType = offensePaymentType,
    )

/**
 * Each price description gives a strong row with its total, followed by a row for each of its parcels.
 */
private fun List<PriceDescriptionVSO>.toSummarySectionItems(): List<SummarySectionItem> = flatMap { price ->
    listOf(SummarySectionItem(SummarySectionItem.SummarySectionType.STRONG, price.description, price.costFormatted)) +
        price.parcels.map { SummarySectionItem(SummarySectionItem.SummarySectionType.STANDARD, it.description, it.cost) }
}

/**
 * A plate the user has no vehicle for is shown with the searched text as its plate number.
 */
private fun VehicleResponse?.toVehicleViewModel(vehicleSearch: String): VehicleViewModel =
    this?.let { VehicleViewModel(it.id, it.plate, it.vehicleDescription, it.expressEntryActivated) }
        ?: VehicleViewModel.createDefault(vehicleSearch)

/**
 * Both the card's trailing cost and the details model's cost are formatted here, so they always
 * match.
 */
private fun formatPrice(price: Price): String = price.formatPrice()
