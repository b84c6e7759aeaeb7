package unnamed

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

/**
 * Receives the pass (product template) picked in the fares list.
 */
fun interface ProductDelegate {
    fun onProductSelected(productTemplate: EOSParkingProductTemplateResponse)
}
