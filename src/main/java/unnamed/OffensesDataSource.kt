/*
 * Loads an offense detail by id as a Resource stream and converts an OffenseRecord into an
 * OffenseDetail.
 */
package unnamed

import io.reactivex.Observable

interface OffensesDataSource {
    fun getById(offenseId: String): Observable<Resource<OffenseDetail>>

    fun toOffenseDetail(offensesDetailViewModel: OffenseRecord): OffenseDetail
}
