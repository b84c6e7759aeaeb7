package unnamed


import io.reactivex.Observable
/**
 * Both return an Observable of Resource-wrapped OwnerRecord lists for one country.
 */
interface CountryRegionsRepository {
    fun fetchRegions(country: String): Observable<Resource<List<OwnerRecord>>>
    fun fetchRegionsCached(country: String): Observable<Resource<List<OwnerRecord>>>
}
