/*
 * Routes verification and migration requests to one of two injected services by request.type. Each
 * call runs through executeAsync, which hands its result to completion and returns a
 * CancellableTask. An acknowledgement result is mapped to PurchaseDetails whose end date is the
 * current UTC time plus the purchase service's pendingCount in seconds.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.inject

class PurchaseRepositoryImpl : CoroutineContextComponent(), RequestService {
    
    /**
     * Koin's inject delegate resolves these lazily on first use.
     */
    private val purchaseService: SubscriptionDataSource by inject()
    private val migrationService: MigrationService by inject()
    
    override fun executeRequest(
        request: VerificationCodeRequest,
        completion: (DataResult<PurchaseDetails>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            // As the block's value, this when must cover every PurchaseFlowType, so adding a type
            // needs a branch here and in executeMigration.
            when (request.type) {
                PurchaseFlowType.PURCHASE ->
                    purchaseService.acknowledgeOperation(request.id)
                        .map { buildPurchaseDetails() }
                
                // Even for MIGRATION, the details take their count from purchaseService, not
                // migrationService.
                PurchaseFlowType.MIGRATION ->
                    migrationService.acknowledgeOperation(request.id)
                        .map { buildPurchaseDetails() }
            }
        }
    }
    
    override fun executeMigration(
        request: MigrationRequest,
        completion: (DataResult<Unit>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            when (request.type) {
                PurchaseFlowType.PURCHASE ->
                    purchaseService.verifyOperation(request.id, request.code)
                
                PurchaseFlowType.MIGRATION ->
                    migrationService.verifyOperation(request.id, request.code)
            }
        }
    }
    
    // The details carry the current time advanced by the purchase service's count.
    private fun buildPurchaseDetails(): PurchaseDetails {
        // The count is read each time details are built, not cached.
        val count = purchaseService.pendingCount
        // Seconds from now in UTC, as SubscriptionsMigrationStartInteractorImpl counts the same block and CodeVerificationInfo reads it.
        val endDate = DurationCalculator.now().toInstant(TimeZone.UTC)
            .plus(count, DateTimeUnit.SECOND).toLocalDateTime(TimeZone.UTC)
        // For example, a count of 90 with the clock at 10:00:00 UTC gives an end date of 10:01:30.
        return PurchaseDetails(endDate)
    }
}
