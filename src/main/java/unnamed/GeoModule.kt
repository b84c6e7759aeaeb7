package unnamed

/**
 * Each call builds a new instance; nothing is cached here.
 */
class GeoModule {

    fun createGeoCentersFacade(
        sdkGeoCentersFacade: SdkGeoCentersFacade,
        requirementsProvider: ItemsProvider
    ): GeoCenterRepository {
        return GeoCentersRepository(sdkGeoCentersFacade, requirementsProvider)
    }

    fun createGeoPositionsFacade(
        sdkIGeoPositionsFacade: CatalogApi,
        geoCentersFacade: GeoCenterRepository
    ): PositionRepository {
        // Needs the centers repository, so it depends on createGeoCentersFacade's result.
        return GeoPositionRepositoryImpl(sdkIGeoPositionsFacade, geoCentersFacade)
    }

    fun createSdkGeoCentersFacade(): SdkGeoCentersFacade {
        return ManagedParkingDelegate()
    }

    fun createSdkGeoPositionsFacade(): CatalogApi {
        return SdkGeoPositionsFacadeImpl()
    }
}
