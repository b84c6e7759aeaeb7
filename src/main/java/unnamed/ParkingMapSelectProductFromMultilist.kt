/*
 * Analytics action event with a fixed name, carrying the optional center and product names as its
 * parameters.
 */
package unnamed

internal class ParkingMapSelectProductFromMultilist(centerName: String?, productName: String?) :
    ActionEvent {

    override val name: String = "PARKINGMAP_SELECT_PRODUCT_FROM_MULTILIST"

    override val data: AnalyticsParamsProvider = CenterProductAnalyticsParams(centerName, productName)
    
}
