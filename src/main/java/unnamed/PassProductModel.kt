package unnamed

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

/**
 * A pass row of the quick list: the pass product that a tap selects.
 */
data class PassProductModel(val product: EOSParkingProductTemplateResponse) : DurationListItemModel()
