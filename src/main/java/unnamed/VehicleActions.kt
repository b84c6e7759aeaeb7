/*
 * Defines vehicle plate actions whose update, delete, cancel and updating-state results arrive as
 * Observable streams of Resource values.
 */
package unnamed

import io.reactivex.Observable

interface VehicleActions {
    fun isEnabled(): Boolean
    fun getPlate(): String

    fun updatePlate(vehicleViewModel: VehicleViewModel): Observable<Resource<Unit>>
    fun onDelete(vehicleViewModel: VehicleViewModel): Observable<Resource<Unit>>
    fun onCancel(vehicleViewModel: VehicleViewModel): Observable<Resource<Unit>>
    fun observeIsUpdating(): Observable<Resource<Boolean>>
}
