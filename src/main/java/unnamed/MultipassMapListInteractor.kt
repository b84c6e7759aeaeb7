/*
 * Builds the multipass balance list and the park catalog list by chaining wallet, geo-center and
 * catalog API calls inside executeAsync, which receives the caller's completion callback. Balance
 * loading is sequential because the center lookup needs ids from the payment methods. The
 * alternatives path instead runs two requests at once. The wallet API also backs paging and
 * refresh.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class MultipassMapListInteractor : ItemListSource, CoroutineContextComponent() {

  private val walletApi: WalletApi by inject()
  private val sdkGeoCentersFacade: SdkGeoCentersFacade by inject()
  private val catalogApi: CatalogApi by inject()

  private val plateRepository: AccountPlatesSource by inject()

  private suspend fun fetchOffStreetItems(): DataResult<List<GeoCenter>> {
    return sdkGeoCentersFacade.listByOwner(
      ParkingCenterType.OFF_STREET,
      ownerId = "4"
    )
  }

  // Runs off-street and catalog detail fetches concurrently; details failure is non-fatal
  private suspend fun loadWithDetails(
    catalog: List<MultipassCatalog>
  ): DataResult<Pair<List<GeoCenter>, Map<String, List<GeoPosition>>>> {
    return coroutineScope {
      // Both requests start before either is awaited, so they run concurrently, and coroutineScope
      // returns only after both finish.
      val offStreet = async { fetchOffStreetItems() }
      val details = async {
        catalog.loadCatalogDetails().recoverWithValue(emptyMap())
      }
      // The two results are paired here, and loadAlternatives destructures that pair into centers
      // and positions.
      offStreet.await().zip(details.await())
    }
  }

  private suspend fun List<MultipassCatalog>.loadCatalogDetails(): DataResult<Map<String, List<GeoPosition>>> =
    catalogApi.getPositionsForCenters(map { it.centerManagedId })


  override fun loadItems(
    completion: (DataResult<List<MultipassBalanceViewModel>>) -> Unit
  ) = executeAsync(
    completion = completion
  ) {
    // Geo-centers are looked up by each fetched payment method's centerManagedId, so this call
    // depends on the first one.
    walletApi.fetchPaymentMethods().zipWithSuspend { pairs ->
      sdkGeoCentersFacade.listByManagedIds(
        managedIds = pairs.map { it.centerManagedId }
      )
    }.map { (methods, parkingItems) ->
      methods.toPriceOptions(
        vehicles = plateRepository.getPlates(),
        geoCenters = parkingItems
      )
    }
  }

  override fun loadAlternatives(
    completion: (DataResult<List<MultipassParkCatalogViewModel>>) -> Unit
  ) = executeAsync(
    completion = completion
  ) {
    walletApi.fetchAllItems().zipWithSuspend { methods ->
      loadWithDetails(methods)
    }.map { (methods, input) ->
      val (parkingGroups, catalogs) = input
      methods.toGroups(
        parkingGroups, geoPositions = catalogs
      )
    }
  }

  override val hasMore: Boolean get() = walletApi.hasPendingRequests()

  override fun refresh() {
    // Only clears the wallet cache; nothing is reloaded here.
    walletApi.clearCache()
  }
}
