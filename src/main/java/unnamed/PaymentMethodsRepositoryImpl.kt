/*
 * Answers payment-method questions by combining the payment cache kept in preferences, SDK loads
 * and remote config. Each SDK call is a suspend call wrapped in rxSingle, turned into an
 * Observable and mapped to a Resource through ResultMapper. Product options are built in two
 * steps: the allowed types come from the products plus remote config, then the default method is
 * picked from the cached methods among those types. isCacheStale and markCacheRefreshed read and
 * write the same stored date.
 */
package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

class PaymentMethodsRepositoryImpl(
    private val sharedPreferences: PreferenceStores,
    private val sdkPaymentMethodsProcess: SdkPaymentMethodsProcess,
    private val remoteConfigsProcess: RemoteConfigSource,
    private val featureManager: FeatureFlagProvider,
    private val emmaFacade: AnalyticsTracker
) : PaymentMethodsFacade {

    private fun fetchDebtNumber(): Observable<Resource<String?>> {
        // Emits the formatted debt total, or null data when the total is null; fetchDebtInfo
        // treats that null as the signal to inspect the cards instead.
        return rxSingle { sdkPaymentMethodsProcess.loadPaymentMethods() }.toObservable()
            .map { result ->
                ResultMapper.map(result) { debt ->
                    debt.total?.formatPrice()
                }
            }
    }

    fun getPaymentMethods(): List<PaymentMethod> {
        return sharedPreferences.paymentCache.getPaymentMethods()
    }

    private fun resolveAllowedTypes(parkingProducts: List<EOSParkingProductTemplateResponse>?): List<PaymentMethod.Type> {
        // Flattens every product's type list, drops duplicates, unmappable entries and UNKNOWN; a
        // null product list gives an empty list. Two products that both list CREDIT_CARD yield a
        // single CREDIT_CARD.
        val sdkTypes = parkingProducts?.flatMap { product ->
            product.payment_method_types ?: emptyList()
        }?.distinct()?.mapNotNull { it?.toPaymentMethodType() }?.filter { it != PaymentMethod.Type.UNKNOWN } ?: emptyList()

        return applyRemoteConfig(sdkTypes)
    }

    // Business payment is only offered when the products accept every remotely configured type
    private fun applyRemoteConfig(sdkTypes: List<PaymentMethod.Type>): List<PaymentMethod.Type> {
        val remoteTypes = remoteConfigsProcess.getAllowedPaymentTypes()
        // A null remote list never adds BUSINESS, while an empty one makes all() true and does add
        // it. With remote [CREDIT_CARD] and SDK types [CREDIT_CARD], the result is [CREDIT_CARD,
        // BUSINESS].
        val hasAll = remoteTypes?.all { type -> sdkTypes.contains(type) } ?: false
        return if (hasAll) sdkTypes + PaymentMethod.Type.BUSINESS else sdkTypes
    }

    override fun isCacheStale(): Boolean {
        // With no stored date the cache counts as stale, and it stays that way until
        // markCacheRefreshed has stored one.
        val cachedAt = sharedPreferences.paymentCache.getBlacklistInfoPanelShowDate() ?: return true
        val now = DateTimeFormats.Clock.nowUtc().toLocalDateTime()
        // The check is strictly after: with a stored time of 10:00, it is not stale at exactly
        // 10:00 the next day, but it is stale one second later.
        return now.isAfter(cachedAt.plusHours(24))
    }

    override fun selectDefaultPaymentMethod(allowedPaymentMethodTypes: List<PaymentMethod.Type>): PaymentMethod? {
        val cachedMethods = sharedPreferences.paymentCache.getPaymentMethods()
            .filter { it.type in allowedPaymentMethodTypes }
        // Among the cached methods of an allowed type, a credit card wins; otherwise the first in
        // cache order is used. An empty allowed list gives null.
        return cachedMethods.find { it.type == DEFAULT_TYPE } ?: cachedMethods.firstOrNull()
    }

    override fun markCacheRefreshed() {
        val prefs = sharedPreferences.paymentCache
        val now = DateTimeFormats.Clock.nowUtc().toLocalDateTime()
        // This is the only writer of the date that isCacheStale reads. Both take UTC now as a
        // local date time, so they compare values of the same form.
        prefs.setBlacklistInfoPanelShowDate(now)
    }

    override fun hasCreditCard(): Boolean {
        return getPaymentMethods().any { it.type == PaymentMethod.Type.CREDIT_CARD }
    }

    private fun PaymentMethodGroupItem.toPaymentMethod(): PaymentMethod {
        return PaymentMethod(
            id,
            documentId,
            description,
            type.toPaymentMethodType()
        )
    }

    private fun findBlacklistedMethod(methods: List<PaymentMethodGroupItem>): AccountStatus? {
        return methods.find { it.blacklisted }?.let { AccountStatus.Blacklisted }
    }

    private fun findExpiredCard(cards: List<PaymentMethodGroupItem>): AccountStatus? {
        return cards.find { it.state == PaymentMethodStatus.EXPIRED }?.let { AccountStatus.Expired }
    }

    private fun findExpiringMethod(methods: List<PaymentMethodGroupItem>): AccountStatus? {
        return methods.find { it.state == PaymentMethodStatus.EXPIRING }?.let { AccountStatus.Expiring }
    }

    override fun fetchPaymentMethods(): Observable<Resource<List<PaymentMethod>>> {
        // All groups are flattened in order. The analytics attribute is set on every emission, and
        // a failure with null data records the same "no" label as an empty list.
        return rxSingle { sdkPaymentMethodsProcess.loadAllCards() }.toObservable().map { result ->
            ResultMapper.map(result) { groups ->
                groups.flatMap { group -> group.paymentMethods.map { it.toPaymentMethod() } }
            }.also { resource ->
                emmaFacade.setAttributeValue(
                    FormFieldLabel.ADD_PAYMENT_METHOD,
                    YesNoLabel(resource.data?.isNotEmpty() ?: false).toLabel()
                )
            }
        }
    }

    override fun fetchDebtInfo(): Observable<Resource<AccountStatus?>> {
        return fetchDebtNumber().flatMap { debtResource ->
            if (debtResource.data != null) {
                // Any non-null formatted debt skips the card load entirely.
                Observable.just(Resource<AccountStatus?>(ResultCode.OK, AccountStatus.Debt(debtResource.data)))
            } else {
                rxSingle { sdkPaymentMethodsProcess.loadAllCards() }.toObservable()
                    .map { result ->
                        ResultMapper.map(result) { groups ->
                            val allItems = groups.flatMap { it.paymentMethods }
                            // The order sets priority: blacklisted beats expired, which beats
                            // expiring; if none match, the data is null.
                            findBlacklistedMethod(allItems)
                                ?: findExpiredCard(allItems)
                                ?: findExpiringMethod(allItems)
                        }
                    }
            }
        }
    }

    override fun findPaymentMethodById(id: String): PaymentMethod? {
        return getPaymentMethods().find { it.id == id }
    }

    override fun resolveSingleProductOptions(parkingProduct: EOSParkingProductTemplateResponse): PaymentMethodsInfo {
        return resolveProductOptions(listOf(parkingProduct))
    }

    override fun resolveProductOptions(parkingProducts: List<EOSParkingProductTemplateResponse>?): PaymentMethodsInfo {
        // The default is chosen from the final allowed list, so BUSINESS, when added, also filters
        // the cached methods.
        val allowed = resolveAllowedTypes(parkingProducts)
        return PaymentMethodsInfo(
            allowed,
            selectDefaultPaymentMethod(allowed)
        )
    }

    override fun fetchParkingProducts(): Observable<Resource<List<PaymentMethodCreationInfo>>> {
        return rxSingle { sdkPaymentMethodsProcess.loadCards() }.toObservable()
            .map { result ->
                ResultMapper.map(result) { products ->
                    products.mapNotNull { it.toParkingProduct() }
                }
            }
    }

    companion object {
        private val DEFAULT_TYPE = PaymentMethod.Type.CREDIT_CARD
    }
}

/**
 * A type with no creation target can't be offered, so it maps to null.
 */
private fun PaymentMethodTypeInfo.toParkingProduct(): PaymentMethodCreationInfo? =
    create?.let { PaymentMethodCreationInfo(type, it, additionalInfo) }
