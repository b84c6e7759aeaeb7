/*
 * Supplies prebook catalog park view models. It reads the cached booked parks, loads off-street
 * center details and per-center prices for that catalog, and maps each catalog with both results.
 * A price failure falls back to an empty map through recoverWithValue.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class PrebookParksRepository : ProductSource, CoroutineContextComponent() {
  private val cache: BookingCache by inject()
  private val remoteSource: SdkGeoCentersFacade by inject()
  private val catalogService: CatalogApi by inject()

  override fun fetchProducts(completion: (DataResult<List<PrebookCatalogParkViewModel>>) -> Unit): CancellableTask {
    return executeAsync(completion) {
      // Pairs the booked catalog with its loaded details before mapping to view models
      cache.getParks().zipWithSuspend(::loadPrebookedDetails).map { (catalog, details) ->
        catalog.toParkPlans(details.first, details.second)
      }
    }
  }

  /**
   * Both requests start before either is awaited, so they run at the same time; inside
   * coroutineScope, a failure in one cancels the other.
   */
  private suspend fun loadPrebookedDetails(catalog: List<PrebookCatalogPark>) = coroutineScope {
    val directionsInfo = async { fetchOffStreet() }
    val catalogList = async {
      loadCatalogPrices(catalog).recoverWithValue(emptyMap())
    }
    directionsInfo.await().zip(catalogList.await())
  }

  private suspend fun fetchOffStreet() = remoteSource.listByOwner(ParkingCenterType.OFF_STREET, null)
  private suspend fun loadCatalogPrices(catalog: List<PrebookCatalogPark>) = catalogService
    .getPositionsByCenters(
      centerType = ParkingCenterType.OFF_STREET,
      centerManagedIds = catalog.map { it.centerManagedId }
    )
}
