/*
 * Contract for loading parking product templates by one context, by several contexts, or by
 * positions within a context, each as an observable stream of Resource-wrapped lists.
 */
package unnamed

import io.reactivex.Observable

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

interface ParkingProductsRepository {

    /**
     * Every lookup returns a stream of Resource-wrapped product lists rather than a single value.
     */
    fun getParkingProducts(contextToken: String): Observable<Resource<List<EOSParkingProductTemplateResponse>>>

    fun getProductsForContexts(
        contextTokens: List<String>,
        expandPassPositions: Boolean
    ): Observable<Resource<List<EOSParkingProductTemplateResponse>>>

    fun getProductsForContext(contextToken: String): Observable<Resource<List<EOSParkingProductTemplateResponse>>>

    /**
     * positionTokens may be null, and the meaning of null is left to the implementation.
     */
    fun getProductsForPositions(
        contextToken: String,
        positionTokens: List<String>?
    ): Observable<Resource<List<EOSParkingProductTemplateResponse>>>
}
