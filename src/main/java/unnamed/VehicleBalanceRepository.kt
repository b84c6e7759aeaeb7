/*
 * Runs wallet operations for a multipass balance through executeAsync, handing each DataResult to
 * a completion callback and returning a Cancellable. The wallet service is injected through Koin.
 * fetchDetail loads the wallet by its id and maps it to a detail model. addVehicle builds a
 * request from the old and new plates and sends it.
 */
package unnamed

import org.koin.core.component.inject

class VehicleBalanceRepository : CoroutineContextComponent(), BalanceApi {

	private val balanceService: WalletApi by inject()

	private fun buildBalance(balance: MultipassBalanceViewModel, newVehicle: Vehicle): MultipassTransferRequest {
		// The current plate comes from the balance's vehicle and the target plate from newVehicle.
		return MultipassTransferRequest(balance.park.centerManagedId, balance.multipassType, balance.vehicle.plate, newVehicle.plate)
	}

	override fun fetchDetail(
		balance: MultipassBalanceViewModel,
		completion: (response: DataResult<MultipassBalanceDetailViewModel>) -> Unit
	): Cancellable {
			return executeAsync(completion) {
				val response = balanceService.fetchWallet(walletId = balance.multipassWalletId)
				response.mapSuspend {
					// The wallet's own vehicle is converted first and then passed into toQuote.
					it.toQuote(it.vehicle.toVehicleModel())
				}
			}
	}

	override fun addVehicle(
		balance: MultipassBalanceViewModel,
		newVehicle: Vehicle,
		completion: (response: DataResult<Unit>) -> Unit
	): Cancellable {

		return executeAsync(completion) {
			val updateRequest = buildBalance(balance, newVehicle)
			balanceService.cancelRequest(updateRequest)
		}
	}
}
