package unnamed

/**
 * Returns LOST_DATA when the payment method list, the result list or any result's plates are
 * flagged as having lost data, and null otherwise. The per-contract plate scan runs only when
 * neither top-level field is flagged.
 */
fun SubscriptionsMigrationSearchResponse2.findLostDataStatus(): DataLossState? =
    DataLossState.LOST_DATA.takeIf {
        val isMigrationDataLost = this.allowedPaymentMethodTypes.hasLostData || this.results.hasLostData
        if (isMigrationDataLost)
            true
        else {
            val isAnyContractDataLost = this.results.value.any { it.plates.hasLostData }
            isAnyContractDataLost
        }
    }

fun SubscriptionsMigrationExecuteRequest.toPaymentRequestModel(): SubscriptionsMigrationExecuteRequestApiModel =
    SubscriptionsMigrationExecuteRequestApiModel(
        simulationId = this.simulationId,
        customer = this.customer.toSubscriptionDto()
    )

/**
 * The request's operationId is not copied into the API model. Only the contract, payment method
 * and plate are sent.
 */
fun SubscriptionsMigrationSimulateRequest.toMigrationRequestModel(): SubscriptionsMigrationSimulateRequestApiModel =
    SubscriptionsMigrationSimulateRequestApiModel(
        contractId = this.contractId,
        paymentMethodId = this.paymentMethodId,
        plate = this.plate.toPlateApiModel(),
    )

fun MigrationSubmission.toMigrationResultModel(): SubscriptionsMigrationStartRequest =
    SubscriptionsMigrationStartRequest(
        operationId = this.operationId,
        paymentMethodId = this.paymentMethodId
    )

fun MigrationItem.toMigrationItemModel(): AnalogSubscription =
    AnalogSubscription(
        contractId = this.contractId,
        eligiblePlates = this.plates.value.map(PlateApiModel::toPlate),
        park = this.park.toItemDto(),
        analogPlan = this.analogPlan.toPriceModel(),
        digitalPlan = this.digitalPlan.toPriceModel()
    )

/**
 * costInfo may be null here and stays null in the model. It is converted only when present.
 */
fun SubscriptionMigrationApiModel.toSubscriptionModel(): SubscriptionModel =
    SubscriptionModel(
        contractId = this.contractId,
        paymentMethodId = this.paymentMethodId,
        plate = this.plate.toPlate(),
        park = this.park.toItemDto(),
        plan = this.plan.toPlanDto(),
        costInfo = this.costInfo?.toSubscriptionPlanModel()
    )

fun CostInfo.toSubscriptionPlanModel(): SubscriptionMigrationCost =
    SubscriptionMigrationCost(
        name = this.name,
        interval = this.interval,
        price = this.price
    )

/**
 * Unlike the migration model, costInfo is converted here without a null check. validUntil becomes
 * expirationDate through DateTimeConverter.
 */
fun SubscriptionMigrationSimulation.toInvoiceModel(): SubscriptionMigration =
    SubscriptionMigration(
        id = this.id,
        expirationDate = DateTimeConverter.toDateTime(this.validUntil),
        contractId = this.contractId,
        paymentMethodId = this.paymentMethodId,
        plate = this.plate.toPlate(),
        costInfo = this.costInfo.toSubscriptionPlanModel()
    )

fun SubscriptionsMigrationExecuteResponse.toPaymentResultModel(): MigrationExecuteResponse =
    MigrationExecuteResponse(
        operationId = this.operationId,
        migration = this.migration.toSubscriptionModel()
    )

fun SubscriptionsMigrationPlanApiModel.toPriceModel(): SubscriptionsMigrationPlan =
    SubscriptionsMigrationPlan(
        name = this.name,
        price = this.price.toPrice()
    )

/**
 * A payment method type string with no matching PaymentMethodType constant is dropped instead of
 * failing the whole mapping.
 */
fun SubscriptionsMigrationSearchResponse2.toMigrationSummaryModel(): SubscriptionsMigrationSearchResponse =
    SubscriptionsMigrationSearchResponse(
        operationId = this.operationId,
        allowedPaymentMethodTypes = this.allowedPaymentMethodTypes
            .value
            .mapNotNull { paymentMethod ->
                // Unknown payment method types are skipped
                try {
                    // valueOf needs the exact, case-sensitive constant name and throws
                    // IllegalArgumentException for anything else.
                    PaymentMethodType.valueOf(paymentMethod)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            .d0(),
        results = this.results.value.map(MigrationItem::toMigrationItemModel)
    )

fun SubscriptionsMigrationSimulateResponse.toBillingModel(): BillingModel =
    BillingModel(
        operationId = this.operationId,
        subscription = this.simulation.toInvoiceModel(),
        customer = this.customer.toCustomerModel()
    )

/**
 * Unknown maps to null, so callers must handle a missing outcome. The when lists every shown case
 * of MigrationStartResponse.
 */
fun MigrationStartResponse.toPaymentOutcome(): VerificationResult? = when (this) {
    is MigrationStartResponse.VerificationSuccessful ->
        VerificationResult.VerificationSuccessful(operationId = this.operationId)

    is MigrationStartResponse.VerificationRequired ->
        VerificationResult.VerificationRequired(
            operationId = this.operationId,
            emailHint = this.emailHint
        )

    MigrationStartResponse.Unknown -> null
}
