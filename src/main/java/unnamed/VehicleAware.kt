/*
 * Serializable contract for objects with a session kind and a settable vehicle.
 */
package unnamed

import java.io.Serializable

interface VehicleAware : Serializable {
    val type: SessionKind
    var vehicle: VehicleViewModel?
}
