package unnamed

import org.koin.core.component.inject

class CenterListFetcher : BaseRepository(), CatalogSearchRepository {

    private val basketService: BasketService by inject()

    /**
     * Each fetched center becomes a DriveIdentity through CenterMapper before completion receives
     * the list.
     */
    override fun search(request: LoginRequest, completion: (Result2<List<DriveIdentity>>) -> Unit) =
        executeAsync(completion) {
            ResultMapper.map(basketService.fetchCenters(request)) { centerList ->
                centerList.map { CenterMapper.mapCenter(it) }
            }
        }
}
