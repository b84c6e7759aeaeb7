/*
 * A contract for loading, adding and removing vehicles and for fetching the payment method, each
 * as an Observable of Resource, plus clear.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.common.models.PaymentMethod

interface VehicleAccountRepository {
    fun getVehicles(): Observable<Resource<List<PaymentMethodCreationInfo>>>
    fun addVehicle(vehicleViewModel: VehicleViewModel): Observable<Resource<VehicleViewModel>>
    fun removeAccount(accountName: String): Observable<Resource<Unit>>
    fun getPaymentMethod(): Observable<Resource<PaymentMethod>>
    fun clear()
}
