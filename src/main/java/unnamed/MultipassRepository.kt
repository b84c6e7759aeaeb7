/*
 * Implements WalletApi over MultipassApi, mapping each API result into domain models. Each
 * override calls the API once. fetchCenterInfo also fetches the geo center, and fetchWallet also
 * looks up the account plate. The private extensions at the end do the model conversions. Type
 * strings that match no enum name fall back to an UNKNOWN value instead of failing.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.multipass.models.MultipassAdditionalInfoType
import com.solvezo.empark.data.api.multipass.models.MultipassCostPerUnit
import com.solvezo.empark.data.api.multipass.models.MultipassProduct
import com.solvezo.empark.data.api.multipass.models.MultipassType
import com.solvezo.empark.data.api.multipass.models.MultipassUnitType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The SDK's multipass (wallet) process over the multipass API ([MultipassApi]): the catalog, the
 * account's balances and wallets, the pre-purchase promise and its purchase, the plate transfer.
 */
internal class MultipassRepository : KoinComponent, WalletApi {

    /**
     * Koin resolves these by inject() delegates lazily, on first use.
     */
    private val api: MultipassApi by inject()
    private val centers: SdkGeoCentersFacade by inject()
    private val plates: AccountPlatesSource by inject()

    override suspend fun fetchAllItems(): DataResult<List<MultipassCatalog>> =
        api.getCatalogUpdates("").map { it.map { catalog -> catalog.toCatalog() } }

    override suspend fun fetchWallet(walletId: String): DataResult<MultipassBalanceDetail> =
        api.getWalletDetails(walletId).map {
            // The vehicle comes from plates.findPlate by the response plate id, with the response
            // plate given to toVehicleOrDefault. Activity entries are copied one by one into
            // ActivityEntry.
            MultipassBalanceDetail(it.title, it.badge?.toBadge(),
                MultipassParkDetails(it.park.centerManagedId, it.park.name, it.park.description, it.park.location.toLocation()),
                plates.findPlate(it.plate.id).toVehicleOrDefault(it.plate.toPlate()), it.transferable,
                it.activity.valuesCopy.map { a -> ActivityEntry(a.title, a.description, a.date, a.status) })
        }

    /**
     * zipWithSuspend pairs the catalog item with the center looked up by the same id. The park's
     * description is left null. Every catalog entry becomes a ParkOption with its price formatted
     * by display, an empty cost-per-unit text when none is given, and true as its last argument.
     */
    override suspend fun fetchCenterInfo(centerManagedId: String): DataResult<MultipassParkCatalog> =
        api.getCatalogItem(centerManagedId).zipWithSuspend { centers.getByManagedId(centerManagedId) }.map { (item, center) ->
            MultipassParkCatalog(
                MultipassParkDetails(centerManagedId, center.name, null, center.location!!),
                item.catalog.valuesCopy.map { ParkOption(it.id, it.name, it.price.display(), it.costPerUnit?.display().orEmpty(), it.price, true) },
                item.badge?.content,
                item.allowedPaymentMethodTypes.valuesCopy.map { it.toPaymentMethodType() }
            )
        }

    override suspend fun fetchPaymentMethods(): DataResult<List<WalletPass>> =
        api.getBalance().map { it.map { balance -> balance.toWalletPass() } }

    override suspend fun fetchPromise(promiseId: String): DataResult<Multipass> =
        api.createPurchase(MultipassPurchaseRequestApiModel(promiseId)).map { it.toMultipass() }

    override suspend fun fetchPurchase(purchaseId: String): DataResult<Multipass> =
        api.getPurchase(purchaseId).map { it.toMultipass() }

    override suspend fun createPayment(request: MultipassPrePurchaseRequest): DataResult<MultipassPromise> =
        api.createPrepurchase(with(request) {
            // The plate is sent as its id plus the name of its type enum.
            MultipassPrePurchaseRequestApiModel(productId, centerManagedId, cost, PlateApiModel(plate.id, plate.type.name), paymentMethodId)
        }).map {
            // The price breakdowns, the additional info and the end date are converted only when
            // the response has them; otherwise they stay null.
            MultipassPromise(it.id, it.plate.toPlate(), it.cost, it.base?.toPriceDescription(), it.fees?.toPriceDescription(),
                it.discounts?.toPriceDescription(), it.additionalInfo?.toAdditionalInfo(), it.endDate?.let(TemporalParser::parseDateTime))
        }

    /**
     * The transfer request goes to api.transferPlate unchanged, and its result is returned as is.
     */
    override suspend fun cancelRequest(request: MultipassTransferRequest): DataResult<Unit> =
        api.transferPlate(request)

    // Nothing is cached here: every fetch asks the API, so there is nothing to clear or wait for.
    override fun clearCache() {
    }

    override fun hasPendingRequests(): Boolean = false

    private fun MultipassCatalogApiModel.toCatalog() = MultipassCatalog(
        centerManagedId, badge?.toBadge(), allowedPaymentMethodTypes.valuesCopy.map { it.toPaymentMethodType() },
        catalog.valuesCopy.map {
            // For example, "CONSUMABLE_HOURS" gives HOUR units, while "CONSUMABLE_USES", any
            // unknown string and UNKNOWN all give USE.
            val type = it.type.toEnumOr(MultipassType.UNKNOWN)
            val unit = if (type == MultipassType.CONSUMABLE_HOURS) MultipassUnitType.HOUR else MultipassUnitType.USE
            MultipassProduct(it.id, type, it.name, it.value, it.price, it.costPerUnit?.let { c -> MultipassCostPerUnit(c.amount, unit) })
        }
    )

    /**
     * This compares the raw type string with enum names, so only exact names pick Hours or Uses. A
     * Uses pass with no remainingUses gets 0, and any other type becomes Unknown.
     */
    private fun MultipassBalanceApiModel.toWalletPass(): WalletPass = when (type) {
        MultipassType.CONSUMABLE_HOURS.name -> WalletPass.Hours(plate.toPlate(), centerManagedId,
            remainingDuration?.let(TemporalParser::parseDuration), badge?.toBadge(), displayEndDate, multipassWalletId)
        MultipassType.CONSUMABLE_USES.name -> WalletPass.Uses(plate.toPlate(), centerManagedId, badge?.toBadge(),
            displayEndDate, multipassWalletId, remainingUses ?: 0)
        else -> WalletPass.Unknown(plate.toPlate(), centerManagedId, badge?.toBadge(), displayEndDate, multipassWalletId)
    }

    /**
     * The type string maps to ConsumableUsageType, UNKNOWN if unmatched. chargedDate is parsed
     * only when present, and the last argument is always null.
     */
    private fun Purchase.toMultipass() = Multipass(id, name, badge?.toBadge(), type.toEnumOr(ConsumableUsageType.UNKNOWN),
        centerManagedId, value, plate.toPlate(), cost, paymentMethod.toPaymentMethod(), chargedDate?.let(TemporalParser::parseDateTime),
        displayEndDate, null)

    private fun MultipassAdditionalInfoApiModel.toAdditionalInfo() =
        MultipassAdditionalInfo(type.toEnumOr(MultipassAdditionalInfoType.UNKNOWN), title, message)

    private fun String.toPaymentMethodType() = toEnumOr(PaymentMethodType.UNKNOWN)

    /**
     * Two decimals in the device's default locale, for example 12.5 with "EUR" gives "12.50 EUR",
     * or "12,50 EUR" where the comma is the decimal separator.
     */
    private fun Price.display() = String.format(java.util.Locale.getDefault(), "%.2f %s", amount, currency)

    /**
     * Matching is exact and case-sensitive, so "consumable_hours" does not match and yields the
     * default.
     */
    private inline fun <reified T : Enum<T>> String.toEnumOr(default: T): T =
        enumValues<T>().firstOrNull { it.name == this } ?: default
}
