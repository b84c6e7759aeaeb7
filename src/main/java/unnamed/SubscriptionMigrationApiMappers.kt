/*
 * Converts subscription migration data between API models and domain models, in both directions.
 * Most mappers copy fields one to one and pass nested parts to sibling mappers, such as
 * toCustomerApiModel for the execute request and toMigrationPlan for each migration item.
 * findLostDataStatus reports LOST_DATA when any collection in a search response has isSizeChanged
 * set. toSearchResponse drops payment method names that do not match a PaymentMethodType constant.
 */
package unnamed

/**
 * Returns LOST_DATA if the payment method list, the results list or any result's plate list has
 * isSizeChanged set, and null otherwise.
 */
fun SubscriptionsMigrationSearchResponseApiModel.findLostDataStatus(): DataLossState? =
    DataLossState.LOST_DATA.takeIf {
        val isMigrationDataLost = this.allowedPaymentMethodTypes.isSizeChanged || this.results.isSizeChanged
        if (isMigrationDataLost)
            true
        else {
            // Plate lists are checked only when both top-level lists are unchanged, since a single
            // flag is enough to decide the result.
            val isAnyContractDataLost = this.results.valuesCopy.any { it.plates.isSizeChanged }
            isAnyContractDataLost
        }
    }

/**
 * The customer's VAT number goes as its code; the address country is the VAT country.
 */
fun SubscriptionCustomerModel.toCustomerApiModel(): CustomerApiModel =
    CustomerApiModel(
        id = this.vatNumber,
        name = this.name,
        code = this.vatNumber,
        address = AddressApiModel(this.street, this.city, this.postalCode, this.vatCountryCode),
        type = ""
    )

/**
 * Inverse of toCustomerApiModel: the code is the VAT number and the address country the VAT
 * country. The API model carries no phone.
 */
fun CustomerApiModel.toCustomerModel(): SubscriptionCustomerModel =
    SubscriptionCustomerModel(
        vatCountryCode = this.address.country,
        vatNumber = this.code,
        name = this.name,
        street = this.address.street,
        postalCode = this.address.postalCode,
        city = this.address.city,
        cellPhoneNumber = null
    )

/**
 * Sends only the simulation id and the customer, and the customer goes through toCustomerApiModel.
 */
fun SubscriptionsMigrationExecuteRequest.toExecuteRequestApiModel(): SubscriptionsMigrationExecuteRequestApiModel =
    SubscriptionsMigrationExecuteRequestApiModel(
        simulationId = this.simulationId,
        customer = this.customer.toCustomerApiModel()
    )

/**
 * The plate type is sent as its toString text, next to the plate id.
 */
fun SubscriptionsMigrationSimulateRequest.toSimulateRequestApiModel(): SubscriptionsMigrationSimulateRequestApiModel =
    SubscriptionsMigrationSimulateRequestApiModel(
        contractId = this.contractId,
        paymentMethodId = this.paymentMethodId,
        plate = PlateApiModel(this.plate.id, this.plate.type.toString()),
    )

fun MigrationSubmission.toMigrationStartRequest(): SubscriptionsMigrationStartRequest =
    SubscriptionsMigrationStartRequest(
        vatNumber = this.vat,
        country = this.country
    )

/**
 * The park passes through its DTO form before becoming the domain park; the analog and digital
 * plans are each mapped with toMigrationPlan.
 */
fun MigrationItem.toAnalogSubscription(): AnalogSubscription =
    AnalogSubscription(
        contractId = this.contractId,
        plates = this.plates.valuesCopy.map(PlateApiModel::toPlate),
        park = this.park.toSubscriptionParkDto().toSubscriptionPark(),
        analogPlan = this.analogPlan.toMigrationPlan(),
        digitalPlan = this.digitalPlan.toMigrationPlan()
    )

/**
 * costInfo is optional here, so a null is kept as null instead of being mapped.
 */
fun SubscriptionMigrationApiModel.toSubscriptionModel(): SubscriptionModel =
    SubscriptionModel(
        contractId = this.contractId,
        paymentMethodId = this.paymentMethodId,
        plate = this.plate.toPlate(),
        park = this.park.toSubscriptionParkDto().toSubscriptionPark(),
        planName = this.planName,
        costInfo = this.costInfo?.toMigrationCost()
    )

fun CostInfo.toMigrationCost(): SubscriptionMigrationCost =
    SubscriptionMigrationCost(
        title = this.title,
        description = this.description,
        cost = this.cost
    )

/**
 * Unlike the migration model, costInfo is converted here without a null check. validUntil is
 * parsed by TemporalParser.
 */
fun SubscriptionMigrationSimulationApiModel.toMigrationSimulation(): SubscriptionMigrationSimulation =
    SubscriptionMigrationSimulation(
        id = this.id,
        validUntil = TemporalParser.parseDateTime(this.validUntil),
        contractId = this.contractId,
        paymentMethodId = this.paymentMethodId,
        plate = this.plate.toPlate(),
        costInfo = this.costInfo.toMigrationCost()
    )

/**
 * The nested migration goes through toSubscriptionModel, so its costInfo may be null.
 */
fun SubscriptionsMigrationExecuteResponseApiModel.toExecuteResponse(): SubscriptionsMigrationExecuteResponse =
    SubscriptionsMigrationExecuteResponse(
        operationId = this.operationId,
        migration = this.migration.toSubscriptionModel()
    )

fun SubscriptionsMigrationPlanApiModel.toMigrationPlan(): SubscriptionsMigrationPlan =
    SubscriptionsMigrationPlan(
        name = this.name,
        price = this.price
    )

/**
 * After unknown names are skipped, distinct collapses repeated types, so two identical valid
 * strings give one entry.
 */
fun SubscriptionsMigrationSearchResponseApiModel.toSearchResponse(): SubscriptionsMigrationSearchResponse =
    SubscriptionsMigrationSearchResponse(
        operationId = this.operationId,
        allowedPaymentMethodTypes = this.allowedPaymentMethodTypes
            .valuesCopy
            .mapNotNull { paymentMethod ->
                // Unknown payment method types are skipped
                try {
                    // valueOf needs an exact, case-sensitive match with a constant name; a value
                    // that differs only in letter case throws and is dropped.
                    PaymentMethodType.valueOf(paymentMethod)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            .distinct(),
        results = this.results.valuesCopy.map(MigrationItem::toAnalogSubscription)
    )

/**
 * Reads the response through its getters; the simulation and customer are converted by
 * toMigrationSimulation and toCustomerModel.
 */
fun SubscriptionsMigrationSimulateResponse.toBillingModel(): SubscriptionsMigrationSimulationResult =
    SubscriptionsMigrationSimulationResult(
        operationId = this.getOperationId(),
        simulation = this.getSimulation().toMigrationSimulation(),
        customer = this.getCustomer().toCustomerModel()
    )

/**
 * Each verification outcome keeps its operation id, and the required case also carries the email
 * hint; Unknown maps to null.
 */
fun MigrationStartResponse.toVerificationResult(): VerificationResult? = when (this) {
    is MigrationStartResponse.VerificationSuccessful ->
        VerificationResult.VerificationSuccessful(operationId = this.operationId)

    is MigrationStartResponse.VerificationRequired ->
        VerificationResult.VerificationRequired(
            operationId = this.operationId,
            emailHint = this.emailHint
        )

    MigrationStartResponse.Unknown -> null
}
