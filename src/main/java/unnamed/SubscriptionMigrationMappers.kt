/*
 * Converts subscription-migration network responses and requests to and from the app's models.
 * Search results become AnalogSubscriptionChoice items whose summaries describe their plates. A
 * PurchaseRequest becomes a simulate request, and the simulation result keeps that PurchaseRequest
 * as sourceRequest so toMigrationDetails can later read the vehicle from it. Execute requests and
 * verification results are mapped as well.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * Takes the first account vehicle whose plate id equals this plate's id; with no match the choice
 * holds emptyVehicle() and isRegistered is false.
 */
internal fun VehiclePlate.resolveVehicleState(
    accountVehicles: List<Vehicle>
): VehicleChoice {
    val matchingVehicle = accountVehicles.find { it.plate.id == id }

    val vehicleModel = matchingVehicle
        ?.let(Vehicle::toVehicleModel)
        ?: emptyVehicle()

    return VehicleChoice(
        vehicle = vehicleModel,
        isRegistered = matchingVehicle != null
    )
}

/**
 * allowedPaymentMethodTypes is read from the response, not the item, so every choice gets the same
 * list.
 */
internal fun SubscriptionsMigrationSearchResponse.toAnalogSubscriptionChoices(): List<AnalogSubscriptionChoice> {
    return results.map { item ->
        AnalogSubscriptionChoice(
            subscription = item.toVehicleDetailsEntity(),
            plates = item.plates,
            allowedPaymentMethodTypes = allowedPaymentMethodTypes
        )
    }
}

private fun AnalogSubscription.toVehicleDetailsEntity():
    AnalogSubscriptionSummary =
    AnalogSubscriptionSummary(
        id = contractId,
        park = park,
        planName = digitalPlan.name,
        description = plates.toDescription(),
        analogPrice = analogPlan.price.formatPrice(),
        digitalPrice = digitalPlan.price.formatPrice()
    )

// Lists up to three plates and appends "+N" for the remaining ones
private fun List<VehiclePlate>.toDescription(): String {
    // size is the full plate list's size, so plates A, B, C, D, E give "A, B, C, +2"; three or
    // fewer plates get no suffix, and no plates give an empty string.
    return take(3)
        .map { it.id }
        .plusIf("+${size - 3}") { size > 3 }
        .joinToString(", ")
}

/**
 * Appends item only when condition returns true; otherwise the same list is returned.
 */
private fun <T> List<T>.plusIf(item: T, condition: () -> Boolean): List<T> = if (condition()) this + item else this

internal fun PurchaseRequest.toSimulateRequest(): SubscriptionsMigrationSimulateRequest =
    SubscriptionsMigrationSimulateRequest(
        operationId = operationId,
        contractId = contractId,
        paymentMethodId = paymentMethod.id,
        plate = vehicle.plate
    )

/**
 * price is the simulation's cost, and the vehicle comes from the PurchaseRequest that
 * toSubscriptionSimulation stored.
 */
internal fun SubscriptionSimulation.toMigrationDetails(
    showBiometrics: Boolean
): SubscriptionMigrationDetails =
    SubscriptionMigrationDetails(
        simulation = this,
        vehicle = sourceRequest.vehicle.toVehicle(),
        price = costInfo.cost,
        shouldShowBiometricsDialog = showBiometrics
    )

private fun SubscriptionMigrationCost.toCostInfoViewModel(): SubscriptionMigrationCostInfoViewModel =
    SubscriptionMigrationCostInfoViewModel(title, description, cost)

/**
 * The purchase request is kept as migration, and toMigrationDetails later reads the vehicle from
 * it.
 */
internal fun SubscriptionMigrationSimulation.toSubscriptionSimulation(
    sourceRequest: PurchaseRequest
): SubscriptionSimulation =
    SubscriptionSimulation(
        id = getId(),
        validUntil = getValidUntil(),
        costInfo = getCostInfo().toCostInfoViewModel(),
        sourceRequest = sourceRequest,
    )

/**
 * costInfo stays null when the model has none.
 */
internal fun SubscriptionModel.toMigrationViewModel(
    vehicle: Vehicle,
    paymentMethod: PaymentMethod?
): SubscriptionMigrationViewModel =
    SubscriptionMigrationViewModel(
        contractId = contractId,
        planName = planName,
        park = park,
        vehicle = vehicle,
        paymentMethod = paymentMethod,
        costInfo = costInfo?.toCostInfoViewModel()
    )

internal fun MigrationExecuteRequest.toExecuteRequest(): SubscriptionsMigrationExecuteRequest =
    SubscriptionsMigrationExecuteRequest(
        operationId = operationId,
        simulationId = simulationId,
        customer = customer
    )

internal fun SubscriptionsMigrationSimulationResult.toPurchaseModel(
    sourceRequest: PurchaseRequest
): PurchaseModel =
    PurchaseModel(
        operationId = operationId,
        simulation = simulation.toSubscriptionSimulation(sourceRequest),
        customer = customer
    )

/**
 * resendBlockedUntil comes from the caller, not the result; a required verification always sets
 * codeLength to 6.
 */
internal fun VerificationResult.toMappedResponse(
    resendBlockedUntil: LocalDateTime
): MappedResponse = when (this) {
    is VerificationResult.VerificationSuccessful -> MappedResponse.Successful(operationId)
    is VerificationResult.VerificationRequired -> MappedResponse.Required(
        CodeVerificationInfo(
            operationId = operationId,
            emailHint = emailHint,
            resendBlockedUntil = resendBlockedUntil,
            codeLength = 6,
        ),
    )
}
