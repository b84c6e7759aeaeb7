package unnamed

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

interface ParkingProductsRepository {

    /**
     * Every lookup returns a stream of Resource2-wrapped product lists rather than a single value.
     */
    fun getParkingProducts(contextToken: String): ResourceStream<Resource2<List<EOSParkingProductTemplateResponse>>>

    fun getProductsForContexts(
        contextTokens: List<String>,
        expandPassPositions: Boolean
    ): ResourceStream<Resource2<List<EOSParkingProductTemplateResponse>>>

    fun getProductsForContext(contextToken: String): ResourceStream<Resource2<List<EOSParkingProductTemplateResponse>>>

    fun getProductsForPositions(
        contextToken: String,
        positionTokens: List<String>?
    ): ResourceStream<Resource2<List<EOSParkingProductTemplateResponse>>>
}
