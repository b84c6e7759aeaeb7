package unnamed

internal fun Plate2.resolveVehicleState(
    accountVehicles: List<Vehicle>
): VehicleChoice {
    // Matches only on the plate value, and the first account vehicle with that plate wins.
    val matchingVehicle = accountVehicles.find { it.plate.id == id }

    val vehicleModel = matchingVehicle
        ?.let(Vehicle::toVehicleModel)
        ?: emptyVehicle()

    // Without a match, an empty model for this plate is still returned, but the choice is marked
    // invalid.
    return VehicleChoice(
        vehicleModel = vehicleModel,
        isValid = matchingVehicle != null
    )
}

/**
 * Every result gets the same response-level payment methods.
 */
internal fun SubscriptionsMigrationSearchResponse.toVehicleItems(): List<AnalogSubscriptionChoice> {
    return results.map { item ->
        AnalogSubscriptionChoice(
            vehicle = item.toVehicleResponse(),
            rawVehicles = item.plates,
            paymentMethods = paymentMethods
        )
    }
}

private fun SubscriptionsMigrationAnalogSubscription.toVehicleResponse():
    VehicleDetailsEntity =
    VehicleDetailsEntity(
        vehicleId = id,
        card = park.toPaymentCardModel(),
        migrationId = plan.id,
        licensePlate = plates.toDescription(),
        oldSubscription = PriceFormatter.orBlank(price.amount),
        newSubscription = PriceFormatter.orBlank(plan.price)
    )

// Lists up to three plates and appends "+N" for the remaining ones
private fun List<LicensePlate>.toDescription(): String {
    // Five plates P1 to P5 give "P1, P2, P3, +2", while three or fewer plates get no suffix.
    return take(3)
        .map { it.value }
        .plusIf("+${size - 3}") { size > 3 }
        .joinToString(", ")
}

internal fun PurchaseRequest.toSubmitRequest(): SubscriptionsMigrationSimulateRequest =
    SubscriptionsMigrationSimulateRequest(
        operationId = operationId,
        subscriptionId = contractId,
        paymentMethodId = paymentMethod.id,
        plate = vehicle.plateNumber
    )

internal fun SubscriptionSimulation.toVerificationModel(
    showBiometrics: Boolean
): SubscriptionMigrationDetails =
    SubscriptionMigrationDetails(
        request = this,
        vehicle = migration.vehicle,
        price = cost.price,
        showBiometrics = showBiometrics
    )

private fun SubscriptionMigrationCost.toPaymentDto(): SubscriptionMigrationCostInfoViewModel =
    SubscriptionMigrationCostInfoViewModel(title, description, price)

/**
 * The purchase request is kept as migration, and toVerificationModel later reads the vehicle from
 * it.
 */
internal fun SubscriptionMigration.toRequestPayload(
    sourceRequest: PurchaseRequest
): SubscriptionSimulation =
    SubscriptionSimulation(
        id = id,
        otpValidUntil = otpValidUntil,
        cost = cost.toPaymentDto(),
        migration = sourceRequest,
    )

internal fun SubscriptionModel.toCheckoutModel(
    vehicle: Vehicle,
    paymentMethod: PaymentMethod?
): SubscriptionMigrationViewModel =
    SubscriptionMigrationViewModel(
        contractId = id,
        subscription = subscription.name,
        paymentCard = park.toPaymentCardModel(),
        vehicle = vehicle,
        paymentMethod = paymentMethod,
        cost = cost?.toPaymentDto()
    )

internal fun MigrationExecuteRequest.toSummary(): SubscriptionsMigrationExecuteRequest =
    SubscriptionsMigrationExecuteRequest(
        operationId = operationId,
        paymentId = simulationId,
        clientDetails = input.toSubscriptionDetailsModel()
    )

internal fun BillingModel.toStatusModel(
    sourceRequest: PurchaseRequest
): PurchaseModel =
    PurchaseModel(
        step = step,
        simulation = simulation.toRequestPayload(sourceRequest),
        clientDetails = details.toSubscriptionInput()
    )

/**
 * Only the required case uses resendBlockedUntil, and its code length is always 6.
 */
internal fun VerificationResult.toResendState(
    resendBlockedUntil: DateTimeValue
): MappedResponse = when (this) {
    is VerificationResult.VerificationSuccessful -> MappedResponse.Successful(operationId)
    is VerificationResult.VerificationRequired -> MappedResponse.Required(
        InfoModel(
            operationId = operationId,
            emailHint = emailHint,
            resendBlockedUntil = resendBlockedUntil,
            codeLength = 6,
        ),
    )
}
