/*
 * Analytics event named PARKINGMAP_OPEN_PRODUCTS; its event data is empty and can only be set
 * inside this class.
 */
package unnamed

class OpenProductsAction : ActionEvent {
  override var data: AnalyticsParamsProvider = EmptyEventData()
    private set
  override val name: String
    get() = "PARKINGMAP_OPEN_PRODUCTS"

}
