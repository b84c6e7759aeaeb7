/*
 * Persists the user's vehicle list as JSON in SharedPreferences under a single key, using a Moshi
 * list adapter. Every mutation reads the whole list, edits a mutable copy and writes the entire
 * list back through saveWithAdapter.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import android.content.SharedPreferences
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

class VehicleStorage constructor(moshi: Moshi,
                                 private val preferences: SharedPreferences,
                                 private val eventsFacade: EventsFacade) : VehicleStore, VehicleStateStore, BlacklistInfoStore {

    /**
     * A null result from loadWithAdapter becomes an empty list, so callers never receive null.
     */
    override fun getVehicles(): List<VehicleResponse> =
        loadWithAdapter(preferences, VEHICLES_TAG, vehiclesAdapter,eventsFacade)
                ?: emptyList()
    /**
     * A null argument is stored as an empty list rather than clearing the key.
     */
    override fun setVehicles(vehicles: List<VehicleResponse>?) = saveWithAdapter(preferences, VEHICLES_TAG, vehicles
                ?: emptyList(), vehiclesAdapter)

    /**
     * Declared below the methods that use it, but initialized during construction, before any of
     * those methods can be called.
     */
    private val vehiclesAdapter: JsonAdapter<List<VehicleResponse>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, VehicleResponse::class.java))

    override fun replaceVehicle(oldVehicle: VehicleResponse, updatedVehicle: VehicleResponse) {
        val vehicles = getVehicles().toMutableList()
        // remove drops only the first element equal to oldVehicle. If none matches, the update is
        // still appended, and the replacement always goes to the end of the list.
        vehicles.remove(oldVehicle)
        vehicles.add(updatedVehicle)
        setVehicles(vehicles)
    }

    override fun addVehicle(vehicle: VehicleResponse) {
        val vehicles = getVehicles().toMutableList()
        vehicles.add(vehicle)
        setVehicles(vehicles)
    }

    override fun findVehicleByPlate(plate: String): VehicleResponse? {
        // Case-insensitive plate comparison that returns the first match, or null.
        return getVehicles().firstOrNull { item -> item.plate.id.equals(plate, ignoreCase = true) }
    }

    companion object {
        private const val VEHICLES_TAG = "user_vehicles_map"
    }

}
