package unnamed


import io.reactivex.Observable
/**
 * Both return an Observable of Resource-wrapped GeoCenterViewModel lists for one country.
 */
interface CountryRegionsRepository {
    fun fetchRegions(country: String): Observable<Resource<List<GeoCenterViewModel>>>
    fun fetchRegionsCached(country: String): Observable<Resource<List<GeoCenterViewModel>>>
}
