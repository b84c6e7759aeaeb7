/*
 * Dagger module wiring the geo layer: the SDK facades are created directly, the centers repository
 * wraps the centers facade and an items provider, and the positions repository is built from the
 * catalog API and the centers repository.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class GeoModule {

    @Provides
    fun createGeoCentersFacade(
        sdkGeoCentersFacade: SdkGeoCentersFacade,
        requirementsProvider: ItemsProvider
    ): GeoCenterRepository {
        return GeoCentersRepository(sdkGeoCentersFacade, requirementsProvider)
    }

    @Provides
    fun createGeoPositionsFacade(
        sdkIGeoPositionsFacade: CatalogApi,
        geoCentersFacade: GeoCenterRepository
    ): PositionRepository {
        return GeoPositionRepositoryImpl(sdkIGeoPositionsFacade, geoCentersFacade)
    }

    @Provides
    fun createSdkGeoCentersFacade(): SdkGeoCentersFacade {
        return ManagedParkingDelegate()
    }

    @Provides
    fun createSdkGeoPositionsFacade(): CatalogApi {
        return SdkGeoPositionsFacadeImpl()
    }
}
