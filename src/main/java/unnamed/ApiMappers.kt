/*
 * Converts between the SDK's domain models and the serializable API models in both directions.
 * Outgoing requests are built from domain objects such as addresses, customers, plates and the
 * pre-purchase request. Incoming responses become domain objects: date strings are parsed with
 * TemporalParser, SafeApiList fields are unwrapped through valuesCopy, and enum names are matched
 * with valueOf, falling back to GENERIC or UNKNOWN instead of throwing. Larger mappers delegate to
 * smaller ones, so toSubscriptionDetail calls toSubscriptionPlan, toSubscriptionParkDto,
 * toPriceDto and toDiscountDto.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.parking.telpark.models.PrebookStatus
import com.solvezo.empark.data.api.parking.telpark.models.PrebookType

/**
 * Copies the four address fields one to one; toSubscriptionAddress is the reverse mapping.
 */
fun SubscriptionAddress.toAddressApiModel(): AddressApiModel {
    return AddressApiModel(
        street = this.street,
        city = this.city,
        postalCode = this.postalCode,
        country = this.country
    )
}


/**
 * The nested address goes through toAddressApiModel; toSubscriptionModel performs the reverse
 * mapping for responses.
 */
fun SubscriptionBillingCustomer.toCustomerApiModel(): CustomerApiModel {
    return CustomerApiModel(
        id = this.id,
        name = this.name,
        code = this.code,
        address = this.address.toAddressApiModel(),
        type = this.type
    )
}

/**
 * customer is null whenever subscription is null, so the request then carries only the operation
 * id.
 */
fun SubscriptionPaymentModel.toOperationRequest(): OperationRequest {
    return OperationRequest(
        operationId = this.operationId,
        customer = this.subscription?.toCustomerApiModel()
    )
}

/**
 * The start date is formatted as text with DateFormatHelper, while response dates are parsed with
 * TemporalParser.
 */
fun SubscriptionPrePurchaseRequest.toPrePurchaseRequestApiModel(): SubscriptionPrePurchaseRequestApiModel {
    // The plate is converted with toPlateApiModel, which sends its type as text.
    return SubscriptionPrePurchaseRequestApiModel(
        paymentMethodId = this.paymentMethodId,
        plate = this.plate.toPlateApiModel(),
        startDate = DateFormatHelper.formatDateTime(this.startDate),
        discountId = this.discountId
    )
}

/**
 * Returns a new Discount with the same description, id and price; toSubscriptionPlan uses it for
 * the optional discount.
 */
fun Discount.toLocationDto(): Discount {
    return Discount(
        description = this.description,
        id = this.id,
        price = this.price
    )
}

/**
 * A plate type that matches no PlateType name becomes GENERIC, and a status that matches no
 * SubscriptionState name becomes UNKNOWN. startDate is always parsed, while endDate is parsed only
 * when present.
 */
fun SubscriptionSimpleApiModel.toSimpleSubscriptionModel(): SimpleSubscriptionModel {
    return SimpleSubscriptionModel(
        id = this.id,
        plan = this.plan.toPlanSummary(),
        plates = this.plates.valuesCopy.map { VehiclePlate(it.id, try { PlateType.valueOf(it.type) } catch (e: IllegalArgumentException) { PlateType.GENERIC }) },
        park = this.park.toSimplePark(),
        status = try { SubscriptionState.valueOf(this.status) } catch (e: IllegalArgumentException) { SubscriptionState.UNKNOWN },
        startDate = TemporalParser.parseDateTime(this.startDate),
        endDate = this.endDate?.let { TemporalParser.parseDateTime(it) }
    )
}

/**
 * valuesCopy turns both SafeApiList description fields into plain lists.
 */
fun SimpleSubscriptionPlanApiModel.toPlanSummary(): PlanSummary {
    return PlanSummary(
        id = this.id,
        name = this.name,
        price = this.price,
        description = this.description.valuesCopy,
        marketingDescription = this.marketingDescription.valuesCopy
    )
}

/**
 * Shared by the customer, park and simple-park mappers to convert their addresses.
 */
fun AddressApiModel.toSubscriptionAddress(): SubscriptionAddress {
    return SubscriptionAddress(
        street = this.street,
        city = this.city,
        postalCode = this.postalCode,
        country = this.country
    )
}

/**
 * Builds a SubscriptionBillingCustomer and converts its address with toSubscriptionAddress;
 * toPrePurchaseResponse uses it for the optional customer.
 */
fun CustomerApiModel.toSubscriptionModel(): SubscriptionBillingCustomer {
    return SubscriptionBillingCustomer(
        id = this.id,
        name = this.name,
        code = this.code,
        address = this.address.toSubscriptionAddress(),
        type = this.type
    )
}

/**
 * Unknown status names map to UNKNOWN. Payment method type names that match no PaymentMethodType are
 * silently dropped, and repeats are collapsed, so ["CARD","CARD","X"] gives [CARD]. The list may
 * end up empty. The optional payment, next payment and retry fields are converted only when
 * present.
 */
fun SubscriptionApiModel.toSubscriptionDetail(): SubscriptionDetail {
    // Plates and status use the same fallbacks as toSimpleSubscriptionModel. A single payment
    // method with an unknown type is kept with type UNKNOWN, unlike the allowed types list.
    return SubscriptionDetail(
        id = this.id,
        contractId = this.contractId,
        plan = this.parkPlan.toSubscriptionPlan(),
        plates = this.plates.valuesCopy.map { VehiclePlate(it.id, try { PlateType.valueOf(it.type) } catch (e: IllegalArgumentException) { PlateType.GENERIC }) },
        park = this.park.toSubscriptionParkDto(),
        status = try { SubscriptionState.valueOf(this.status) } catch (e: IllegalArgumentException) { SubscriptionState.UNKNOWN },
        startDate = TemporalParser.parseDateTime(this.startDate),
        endDate = this.endDate?.let { TemporalParser.parseDateTime(it) },
        paymentMethod = this.paymentMethod?.let { PaymentMethod(it.id, it.documentId, try { PaymentMethodType.valueOf(it.type) } catch (e: IllegalArgumentException) { PaymentMethodType.UNKNOWN }, it.description) },
        nextPayment = this.nextPayment?.toPriceDto(),
        retryPayment = this.retryPayment?.toDiscountDto(),
        allowedPaymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.mapNotNull { try { PaymentMethodType.valueOf(it) } catch (e: IllegalArgumentException) { null } }.distinct()
    )
}

/**
 * Maps each response variant to the matching result type. A Successful response also has its
 * subscription converted with toSubscriptionDetail.
 */
internal fun SubscriptionExecutePurchaseResponseApiModel.toStatusModel(): SubscriptionExecutePurchaseResult? {
    return when (this) {
        is SubscriptionExecutePurchaseResponseApiModel.Successful -> SubscriptionExecutePurchaseResult.Successful(
            operationId = this.operationId,
            subscription = this.subscription.toSubscriptionDetail()
        )

        is SubscriptionExecutePurchaseResponseApiModel.VerificationRequired -> SubscriptionExecutePurchaseResult.VerificationRequired(
            operationId = this.operationId,
            emailHint = this.emailHint
        )

        // Unknown is matched as an object, not by type check, and yields null rather than a
        // result.
        SubscriptionExecutePurchaseResponseApiModel.Unknown -> null
    }
}

/**
 * Both dates are required here and are parsed with TemporalParser.
 */
fun SubscriptionFirstPaymentApiModel.toFirstPayment(): SubscriptionFirstPayment {
    return SubscriptionFirstPayment(
        price = this.price,
        startDate = TemporalParser.parseDateTime(this.startDate),
        endDate = TemporalParser.parseDateTime(this.endDate)
    )
}

/**
 * Pairs the price with its parsed date; toSubscriptionDetail uses it for nextPayment.
 */
fun PriceApiModel.toPriceDto(): BillingPeriod {
    return BillingPeriod(
        price = this.price,
        date = TemporalParser.parseDateTime(this.date)
    )
}

/**
 * location is rebuilt as a GeoPoint from its lat and lng values.
 */
fun SubscriptionParkApiModel.toSubscriptionParkDto(): SubscriptionParkDto {
    return SubscriptionParkDto(
        id = this.id,
        location = GeoPoint(this.location.lat, this.location.lng),
        name = this.name,
        address = this.address.toSubscriptionAddress(),
        zoneId = this.zoneId
    )
}

/**
 * discount goes through toLocationDto only when present and stays null otherwise.
 */
fun ParkPlanApiModel.toSubscriptionPlan(): SubscriptionPlan {
    return SubscriptionPlan(
        id = this.id,
        name = this.name,
        price = this.price,
        description = this.description.valuesCopy,
        marketingDescription = this.marketingDescription.valuesCopy,
        discount = this.discount?.toLocationDto()
    )
}

fun SubscriptionPlanConditionsItemApiModel.toConditionModel(): SubscriptionPlanConditionsItem {
    return SubscriptionPlanConditionsItem(
        summary = this.summary,
        fullText = this.fullText
    )
}

/**
 * Converts each condition item with toConditionModel and keeps the list order.
 */
fun Plan.toPlanConditions(): SubscriptionPlanConditions {
    return SubscriptionPlanConditions(
        title = this.title,
        conditions = this.conditions.valuesCopy.map { it.toConditionModel() }
    )
}

/**
 * promise goes through toFilterModel, which in turn converts its details with toFirstPayment;
 * customer stays null when absent.
 */
fun SubscriptionPrePurchaseResponseApiModel.toPrePurchaseResponse(): SubscriptionPrePurchaseResponse {
    return SubscriptionPrePurchaseResponse(
        operationId = this.operationId,
        promise = this.promise.toFilterModel(),
        customer = this.customer?.toSubscriptionModel()
    )
}

fun SubscriptionPromise.toFilterModel(): SubscriptionPurchasePromise {
    return SubscriptionPurchasePromise(
        id = this.id,
        date = TemporalParser.parseDateTime(this.date),
        details = this.details.toFirstPayment()
    )
}

/**
 * Keeps only id, name and address; toSimpleSubscriptionModel uses it for the park.
 */
fun SubscriptionSimpleParkApiModel.toSimplePark(): SubscriptionSimplePark {
    return SubscriptionSimplePark(
        id = this.id,
        name = this.name,
        subscriptionAddress = this.address.toSubscriptionAddress()
    )
}

/**
 * Only the price is carried over; toSubscriptionDetail uses it for retryPayment.
 */
fun DiscountApiModel.toDiscountDto(): CancellationInfo {
    return CancellationInfo(
        price = this.price
    )
}

/**
 * Uses the same filtering as toSubscriptionDetail: unrecognised type names are dropped and duplicates
 * removed.
 */
fun SubscriptionStartPurchaseResponseApiModel.toStartPurchaseResponse(): SubscriptionStartPurchaseResponse {
    return SubscriptionStartPurchaseResponse(
        operationId = this.operationId,
        allowedPaymentMethodTypes = this.allowedPaymentMethodTypes.valuesCopy.mapNotNull { try { PaymentMethodType.valueOf(it) } catch (e: IllegalArgumentException) { null } }.distinct()
    )
}

/**
 * Sends the plate type as its toString() value. The reverse mappers read it back with
 * PlateType.valueOf, so a round trip keeps the type only when toString returns the constant's
 * name; otherwise it comes back as GENERIC.
 */
internal fun VehiclePlate.toPlateApiModel() = PlateApiModel(id, type.toString())

/**
 * startDate, endDate and chargedDate are all parsed unconditionally. The optional payment method
 * uses the same UNKNOWN type fallback as toSubscriptionDetail.
 */
internal fun PrebookApiModel.toDetail(): Prebook {
    return Prebook(
        id = id,
        type = try {
            // valueOf throws IllegalArgumentException for names outside PrebookType, which is
            // caught and mapped to UNKNOWN; status below works the same way with PrebookStatus.
            PrebookType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PrebookType.UNKNOWN
        },
        centerManagedId = centerManagedId,
        description = description,
        startDate = TemporalParser.parseDateTime(startDate),
        endDate = TemporalParser.parseDateTime(endDate),
        status = try {
            PrebookStatus.valueOf(status)
        } catch (e: IllegalArgumentException) {
            PrebookStatus.UNKNOWN
        },
        plate = VehiclePlate(plate.id, try { PlateType.valueOf(plate.type) } catch (e: IllegalArgumentException) { PlateType.GENERIC }),
        isPlateUpdatable = plateUpdatable,
        totalCost = totalCost,
        infoMessages = infoMessages.valuesCopy,
        chargedDate = TemporalParser.parseDateTime(chargedDate),
        paymentMethod = paymentMethod?.let { PaymentMethod(it.id, it.documentId, try { PaymentMethodType.valueOf(it.type) } catch (e: IllegalArgumentException) { PaymentMethodType.UNKNOWN }, it.description) }
    )
}
