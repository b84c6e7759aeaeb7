package unnamed

/**
 * The first path segment of an electric vehicle deep link; value is the lowercase string form.
 */
enum class ElectricVehiclePathType(val value: String) {
    Map("map")
}
