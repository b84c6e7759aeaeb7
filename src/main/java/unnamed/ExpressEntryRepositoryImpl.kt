/*
 * Wraps an express entry API service and maps each API model to a domain entry. After every
 * successful create, update, fetch, delete or user-data load, it syncs a per-plate notification
 * flag stored in SDK preferences. Create and delete also send an analytics access event whether
 * the call succeeded or failed. Two getters read remote config values: a list of payment method
 * types and an integer with a default.
 */
package unnamed

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class ExpressEntryRepositoryImpl(
    private val service: ExpressEntryApiService,
    private val preferences: SdkPreferences,
    private val remoteConfigsManager: RemoteConfigReader,
    private val analyticsFacade: EventDispatcher,
): ExpressEntryRepository {

    /**
     * The onSuccess step runs before also, so on success the ParkingChangePlateAccessOn event is
     * sent before the ParkingChangePlateAccess event. The access event is sent on failure too,
     * carrying isSuccess.
     */
    override suspend fun startSession(request: ExpressEntryCreateRequest): DataResult<ExpressEntry> {
        return service.createItem(request.toCreateRequestApiModel())
            .map { it.toAddedPlate() }
            .onSuccess { onPlateAdded(request, it) }
            .also {
                val event = ParkingChangePlateAccess(
                    request.plate.id,
                    it.isSuccess
                )
                analyticsFacade.dispatchActionEvent(event, it.isSuccess)
            }
    }

    private fun ExpressEntryApiModel.toAddedPlate(): ExpressEntry {
        return toExpressEntry()
    }

    /**
     * The stored flag is keyed by the plate id from the response, but the event uses the plate id
     * from the request.
     */
    private fun onPlateAdded(request: ExpressEntryCreateRequest, it: ExpressEntry) {
        setPlateStatus(it.plate.id, it.status)
        analyticsFacade.dispatchActionEvent(
            event = ParkingChangePlateAccessOn(request.plate.id)
        )
    }

    override suspend fun updateBooking(
        id: String,
        request: ExpressEntryUpdateRequest,
    ): DataResult<ExpressEntry> {
        return service.updateItem(id, request.toUpdateRequestApiModel()).map { it.toUpdatedPlate() }
            .onSuccess(::onPlateUpdated)
    }

    private fun ExpressEntryApiModel.toUpdatedPlate(): ExpressEntry {
        return toExpressEntry()
    }

    private fun onPlateUpdated(it: ExpressEntry) {
        setPlateStatus(it.plate.id, it.status)
    }

    /**
     * The flag is cleared with the caller's plateId, because the delete response carries no entry.
     */
    override suspend fun removeVehicle(id: String, plateId: String): DataResult<Unit> {
        return service.deleteItem(id)
            .onSuccess { onPlateRemoved(plateId, it) }
            .also {
                // The enabled value is the inverse of success: a delete that succeeds reports
                // false, and one that fails reports true.
                val event = ParkingChangePlateAccess(
                    plate = plateId,
                    isExpressEntryEnabled = !it.isSuccess
                )
                analyticsFacade.dispatchActionEvent(event, it.isSuccess)
            }
    }

    /**
     * Passing a null status makes setPlateStatus store false.
     */
    private fun onPlateRemoved(plateId: String, it: Unit) {
        setPlateStatus(plateId, null)
    }

    override suspend fun fetchChargingPoint(id: String): DataResult<ExpressEntry> {
        return service.getItem(id).map { it.toFetchedPlate() }
            .onSuccess(::onPlateFetched)
    }

    private fun ExpressEntryApiModel.toFetchedPlate(): ExpressEntry {
        return toExpressEntry()
    }

    private fun onPlateFetched(it: ExpressEntry) {
        setPlateStatus(it.plate.id, it.status)
    }

    /**
     * Failures from getApiInfo pass through flatMap unchanged, so applyUserData runs only for a
     * successful conversion.
     */
    override suspend fun fetchStations(): DataResult<ExpressEntryUserData> {
        return service.getApiInfo()
            .flatMap {
                it.toUserDataResult()
            }.onSuccess {
                applyUserData(it)
            }
    }

    override fun getFavorites(): List<PaymentMethodType> {
        val key = RemoteConfigKey.EXPRESS_ENTRY_AVAILABLE_PAYMENT_METHOD_TYPES
        val paymentMethodTypes = remoteConfigsManager
            .getValue<List<String>>(
                remoteConfig = key,
                serializer = ListSerializer(String.serializer())
            )

        // valueOf needs an exact constant name, so unmatched strings are dropped. For example,
        // ["CARD", "unknown"] keeps only CARD if CARD is a constant. Missing config data gives an
        // empty list.
        return paymentMethodTypes.data?.mapNotNull {
            try {
                PaymentMethodType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: emptyList()
    }

    private fun ExpressEntryUserDataApiModel.toUserDataResult(): DataResult<ExpressEntryUserData> {
        return DataResult.Success(toExpressEntryUserData(), resolveLostData())
    }

    /**
     * Disabled vehicles are handled after enabled entries. A plate listed in both therefore ends
     * with notifications off.
     */
    private fun applyUserData(user: ExpressEntryUserData) {
        user.enabledExpressEntries.forEach {
            setPlateStatus(
                plate = it.plate.id,
                status = it.status,
            )
        }

        user.disabledVehicles.forEach {
            setPlateStatus(
                plate = it.plate.id,
                status = null
            )
        }
    }

    // Stores the plate's notification flag as enabled only while its status is ACTIVE
    private fun setPlateStatus(
        plate: String,
        status: ConnectionStatus?,
    ) {
        // Plates with no stored entry (getPlateNotificationSettings returns null) are skipped, so this only updates existing
        // entries and never creates one.
        val settings = preferences.notifications.getPlateNotificationSettings(plate)
        // Any status other than ACTIVE, including null, stores false.
        settings?.copy(
            enableNotifications = status == ConnectionStatus.ACTIVE
        )?.also { preferences.notifications.savePlateNotificationSettings(it) }
    }

    override fun getCount(): Int {
        val key = RemoteConfigKey.EXPRESS_ENTRY_END_DATE_RANGE_IN_DAYS
        val operationResult = remoteConfigsManager.getValue<Int>(
            remoteConfig = key,
            serializer = Int.serializer()
        )

        // Falls back to 180 when the remote config returns no data.
        return operationResult.data ?: 180
    }

}
