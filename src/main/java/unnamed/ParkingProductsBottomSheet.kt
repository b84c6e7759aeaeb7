package unnamed

/**
 * The sheet that lists parking products (zones, passes, BSM options) on the parking map, one row
 * per product in the given order.
 */
object ParkingProductsBottomSheet {
    fun newInstance(
        title: String,
        parkingProducts: List<PassModel>,
        clickListener: (ListBottomSheet, Int) -> Unit,
    ): ListBottomSheet = ListBottomSheet.newInstance(title, parkingProducts.map { it.payload as ListItemView3.SetupConfig }, clickListener)
}
