package unnamed

/** Charging session setup: where the user came from when opening it (the map or a typed code). */
object ElectricVehicleSetup {
    enum class FlowContext { MAP, CODE }
}
