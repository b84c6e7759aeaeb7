/*
 * Loads a multipass purchase by id and maps it into a purchase detail view model, run through
 * executeAsync and reported to the completion callback. The vehicle is built from a plate lookup
 * with a fallback to the plate itself. Center and position are fetched concurrently by the
 * geo-center id.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class MultipassPurchaseInteractorImpl : CoroutineContextComponent(), MultipassPurchaseInteractor {
  
  
  private val purchaseGateway: WalletApi by inject()
  private val tariffRepository: AccountPlatesSource by inject()
  private val subscriptionRepository: SdkGeoCentersFacade by inject()
  private val vehicleRepository: CatalogApi by inject()
  
  private fun toVehicleModel(plate: VehiclePlate): Vehicle {
    val catalogEntry = tariffRepository.findPlate(plate.id)
    return catalogEntry.toVehicleOrDefault(plate)
  }
  
  override fun purchaseSubscription(
    purchaseId: String,
    completion: (DataResult<MultipassPurchaseDetailViewModel>) -> Unit
  ): Cancellable = executeAsync(completion) {
    
    val detailResponse = purchaseGateway.fetchPurchase(purchaseId)
    
    detailResponse.mapSuspend { multipass ->
      val vehicle = toVehicleModel(multipass.plate)
      val lookup = loadPurchaseSummary(multipass.centerManagedId)
      
      multipass.toBookingRequest(vehicle, lookup.first, lookup.second)
    }
  }
  
  private suspend fun loadPurchaseSummary(
    purchaseId: String
  ): Pair<GeoCenter?, GeoPosition?> = coroutineScope {
    
    // Both lookups start before either is awaited, so they run in parallel, and coroutineScope
    // returns only after both finish. A lookup without data gives null, and the position is the
    // first in its list, or null if the list is empty.
    val centerLookup = async { subscriptionRepository.getByManagedId(purchaseId) }
    val positionLookup = async { vehicleRepository.getPositionsByCenterManagedId(purchaseId) }
    
    val center = centerLookup.await().data
    val position = positionLookup.await().data?.firstOrNull()
    
    center to position
  }
  
}
