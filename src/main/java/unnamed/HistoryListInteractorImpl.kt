/*
 * Builds the parking-history screen data. mapProducts sorts the repository's transactions into
 * three id lists. loadBundle fetches the matching centers, positions and plates for those ids.
 * groupAndMapReservations then combines them with the current locale into a
 * HistoryListDataViewModel. loadHistoryList runs this inside executeAsync and passes the outcome
 * to the completion callback as a DataResult.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class HistoryListInteractorImpl : CoroutineContextComponent(), HistoryListInteractor {

    private val cache by inject<HistoryRepository>()
    private val api by inject<SdkGeoCentersFacade>()
    private val store by inject<CatalogApi>()
    private val cart by inject<AccountPlatesSource>()
    private val settings by inject<ViewStateHolder>()
    private val session by inject<FeedbackProcess>()

    /**
     * Read on each access, so each view model carries the repository's value at build time as
     * cacheEpoch.
     */
    private val cacheCount: Int get() = cache.getHistoryProductsTimeWindowInMonths()

    override fun hasPending(): Boolean = session.isReady()

    // Loads the centers and positions referenced by the given ids in parallel.
    private suspend fun loadBundle(ids: ProductIds): CachedData = coroutineScope {
        // Managed ids go to the managed-id lookups and plain ids to the plain-id ones.
        val geoByManagedIds = async {
            CachedData.GeoByManagedIds(
                centers = api.listByManagedIds(ids.centerManagedIds).orEmptyList(),
                positions = store.getPositionsForCenters(ids.centerManagedIds).orEmptyMap()
            )
        }

        val centersByIds = async {
            api.listByIds(ids.centerIds).orEmptyList()
        }

        val geoByPositionIds = async {
            // These are positions despite the name. The center lookup below needs their centerId
            // values, so the two calls run one after the other inside this single async block.
            val centers = store.getPositionsByIds(ids.positionIds).orEmptyList()

            CachedData.GeoByPositionIds(
                positions = centers,
                centers = api.listByIds(centers.map { it.centerId }).orEmptyList()
            )
        }

        // Arguments are evaluated in order, so getPlates runs only after all three lookups finish.
        // Because they share coroutineScope, a failure in one lookup cancels the others and is
        // rethrown to the caller.
        CachedData(
            geoByManagedIds = geoByManagedIds.await(),
            centersByIds = centersByIds.await(),
            geoByPositionIds = geoByPositionIds.await(),
            vehicles = cart.getPlates()
        )
    }

    override fun loadHistoryList(completion: (DataResult<HistoryListDataViewModel>) -> Unit) = executeAsync(completion) {
        cache.getHistoryProducts().mapSuspend { transactions ->
            val currentLocale = settings.currentLocale

            HistoryListDataViewModel(
                sessions = transactions.groupAndMapReservations(
                    cachedData = loadBundle(ids = mapProducts(transactions)),
                    locale = currentLocale
                ),
                cacheEpoch = cacheCount
            )
        }
    }

    /**
     * Each recognised transaction adds exactly one id, and any other subclass adds none. Ids are
     * not deduplicated. For example, [OnStreetPass(p1), Offense(m1), EVSessionLegacy(c1)] gives
     * centerManagedIds [m1], centerIds [c1] and positionIds [p1].
     */
    private fun mapProducts(products: List<ParkingTransaction>): ProductIds {
        val centerManagedIds = mutableListOf<String>()
        val centerIds = mutableListOf<String>()
        val positionIds = mutableListOf<String>()
        for (product in products) {
            if (product is ParkingTransaction.OnStreetPass) {
                positionIds.add(product.eosPositionId) // the position id, not the plates
                continue
            } else if (product is ParkingTransaction.OnStreetSession) {
                positionIds.add(product.eosPositionId)
                continue
            } else if (product is ParkingTransaction.OffStreetSession) {
                positionIds.add(product.eosPositionId)
                continue
            } else if (product is ParkingTransaction.Offense) {
                centerManagedIds.add(product.centerManagedId)
                continue
            } else if (product is ParkingTransaction.Multipass) {
                centerManagedIds.add(product.centerManagedId)
                continue
            } else if (product is ParkingTransaction.PrebookLegacy) {
                positionIds.add(product.eosPositionId)
                continue
            } else if (product is ParkingTransaction.Prebook) {
                centerManagedIds.add(product.centerManagedId)
                continue
            } else if (product is ParkingTransaction.EVSessionLegacy) {
                centerIds.add(product.centerId)
            }
        }
        // These positional arguments must follow ProductIds' parameter order: managed center ids,
        // center ids, then position ids.
        return ProductIds(
            centerManagedIds.toList(),
            centerIds.toList(),
            positionIds.toList()
        )
    }
}
