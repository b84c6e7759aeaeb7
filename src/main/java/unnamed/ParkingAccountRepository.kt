/*
 * Serves vehicle, account and payment method calls by wrapping the data sources in Rx streams.
 * Each stream does its work on the executor scheduler and delivers on the main scheduler. Each raw
 * result passes through a small mapper object: parking products are filtered by the client token's
 * payment types, a created vehicle becomes a view model, an account update keeps only its result
 * code, and payment methods reduce to the first one.
 */
package unnamed

import io.reactivex.Observable


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.vehicles.models.VehicleRequest

class ParkingAccountRepository(private val accountsProcess: AccountDataSource,
							   private val vehicleProcess: VehiclesProcess,
							   private val paymentMethodsFacade: PaymentMethodsFacade,
							   private val sharedPreferences: PreferenceStores,
							   mainThread: Scheduler,
							   executorThread: Scheduler) :
		BaseInteractor(mainThread, executorThread), VehicleAccountRepository {

	override fun clear() {
		// Leaving the user setup onboarding marks it as viewed, so sign-in no longer sends the user into it.
		sharedPreferences.sessionPreferences.setUserSetupOnboardingViewed()
	}

	override fun getVehicles(): Observable<Resource<List<PaymentMethodCreationInfo>>> {
		return paymentMethodsFacade.fetchParkingProducts().map { PaymentMethodFilter(it) }.subscribeOn(executorThread()).observeOn(mainThread())
	}

	override fun addVehicle(vehicleViewModel: VehicleViewModel): Observable<Resource<VehicleViewModel>> {
		return vehicleProcess.createVehicle(VehicleRequest.from(VehicleMapper.toVehicleModel(vehicleViewModel)))
				.map { VehicleResultMapper(it) }.subscribeOn(executorThread()).observeOn(mainThread())
	}

	override fun removeAccount(accountName: String): Observable<Resource<Unit>> {
		// With no stored account, or no update request built from it, no call is made and a single
		// ERROR result is emitted.
		val account = sharedPreferences.accountHolder.getAccount()
		if (account != null) {
			val request = account.toAccountUpdateRequest(accountName)
			if (request != null) {
				return accountsProcess.updateAccount(request).map { AccountUpdateMapper(it) }
						.subscribeOn(executorThread()).observeOn(mainThread())
			}
		}
		return Observable.just(Resource<Unit>(ResultCode.ERROR))
	}

	override fun getPaymentMethod(): Observable<Resource<PaymentMethod>> {
		return paymentMethodsFacade.fetchPaymentMethods().map { FirstPaymentMethodMapper(it) }
				.subscribeOn(executorThread()).observeOn(mainThread())
	}

}
