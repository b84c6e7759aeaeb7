/*
 * Declares the parking fare operations: extending a fares table, creating one and fetching a
 * fare's detail. Each returns an RxJava Observable of Resource-wrapped results.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableCreateRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest

interface FaresService {


    fun extendFaresTable(faresTableRequest: EOSFaresTableExtendRequest): Observable<Resource<FareQuote>>

    fun getFareDetail(fareDetailRequest: EOSFareDetailRequest): Observable<Resource<EOSFareDetailResponse>>

    /**
     * Unlike the other two calls, creation takes a currency alongside the request model.
     */
    fun createFaresTable(
        faresTableRequest: EOSFaresTableCreateRequest,
        currency: String)
    : Observable<Resource<EOSFaresDataResponse>>
}
