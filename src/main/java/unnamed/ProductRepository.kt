/*
 * Loads the user's active products from catalogSource and turns them into a list view model for
 * the completion callback, run through executeAsync. For the product list, buildRequest gathers
 * the center and position ids that need lookup. fetchDetails then loads center and position data,
 * vehicle plates and payment methods into a CachedData. toActiveModels merges that data back into
 * the products.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class ProductRepository : CoroutineContextComponent(), ActiveProductsInteractor {

    private val catalogSource: SuspendListSource by inject()
    private val productApi: SdkGeoCentersFacade by inject()
    private val priceApi: CatalogApi by inject()
    private val cartApi: AccountPlatesSource by inject()
    private val stockApi: SdkPaymentMethodsProcess by inject()

    override fun observe(
        completion: (DataResult<ActiveProductsListViewModel>) -> Unit
    ): Cancellable = executeAsync(completion) {
        catalogSource.fetchItems().mapSuspend { products ->
            val request = buildRequest(products)
            val fetched = fetchDetails(request)
            products.toActiveModels(fetched)
        }
    }

    /**
     * Position ids come from on-street and off-street sessions and from passes that have a
     * position. Managed center ids come from prebooks, and other products add nothing. Duplicates
     * are dropped, so two sessions at "p1" yield one "p1".
     */
    private fun buildRequest(products: List<ActiveProduct>): ProductRequest {
        val centerIds = mutableListOf<String>()
        val positions = mutableListOf<String>()

        products.forEach {
            when (it) {
                is ActiveProduct.OnStreetSession -> positions += it.positionId
                is ActiveProduct.OffStreetSession -> positions += it.positionId
                is ActiveProduct.OnStreetPass -> it.positionId?.let { id -> positions += id }
                is ActiveProduct.Prebook -> centerIds += it.centerManagedId
                else -> {}
            }
        }

        return ProductRequest(centerIds.distinct(), positionIds = positions.distinct())
    }

    /**
     * The two geo lookups run concurrently, and plates and payment methods are read only after
     * both finish. In coroutineScope, a failure in either async cancels the other and is rethrown.
     */
    private suspend fun fetchDetails(request: ProductRequest): CachedData = coroutineScope {
        val geoByManaged = async {
            val centersSdk = productApi.listByManagedIds(request.centerManagedIds).orEmptyList()
            val centersClient = priceApi.getPositionsForCenters(request.centerManagedIds).orEmptyMap()

            CachedData.GeoByManagedIds(centersSdk, centersClient)
        }

        val geoByPositions = async {
            // Positions must be loaded first because their center ids drive the listByIds lookup
            // below.
            val positions = priceApi.getPositionsByIds(request.positionIds).orEmptyList()
            // Each position's center, as CachedData.findPositionAndCenterById pairs them.
            val ids = positions.map { it.centerId }
            val centers = productApi.listByIds(ids).orEmptyList()

            CachedData.GeoByPositionIds(positions, centers)
        }

        val geo1 = geoByManaged.await()
        val geo2 = geoByPositions.await()
        val plates = cartApi.getPlates()
        val exemptions = stockApi.paymentMethods

        CachedData(geo1, geoByPositionIds = geo2, vehicles = plates, paymentMethods = exemptions)
    }

}
