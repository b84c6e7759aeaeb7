/*
 * Holds a fare response together with an optional list of pass templates, defaulting to null.
 */
package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

data class ProductsModel(
    val fares: EOSFaresDataResponse,
    val passes: List<EOSParkingProductTemplateResponse>? = null
)
