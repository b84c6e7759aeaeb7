package unnamed

/**
 * The prebook detail screen's presenter: it shows the booking and changes its vehicle.
 */
interface PrebookPresenterApi {
    fun attach(view: PrebooksDetailView?)

    fun onVehicleSelected(detail: PrebookDetailViewModel, vehicle: Vehicle)

    fun onDestroy()
}
