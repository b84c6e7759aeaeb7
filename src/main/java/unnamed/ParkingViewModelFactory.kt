/*
 * Dagger module that supplies the fares and parking pass presenters, passing injected dependencies
 * straight to their constructors.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ParkingViewModelFactory {
    /**
     * Has no scope annotation, so each injection gets a new FaresPresenterImpl.
     */
    @Provides
    fun createFaresViewModel(
        faresProcess: FaresService,
        parkingProductsProcess: ParkingProductsRepository,
        errorMapper: ErrorMessageFormatter,
        stringsManager: LocalizedResources
    ): FaresPresenter =
            FaresPresenterImpl(faresProcess, parkingProductsProcess, errorMapper, stringsManager)

    /**
     * Also unscoped, so each injection builds a new ParkingPassPresenter.
     */
    @Provides
    fun createPassCheckoutViewModel(
        sharedPreferences: PreferenceStores, geoCentersFacade: GeoCenterRepository,
        parkingPassesProcess: ParkingPassRepository, parkingFaresProcess: FaresService,
        confirmationInteractor: TermsContextRepository, errorMapper: ErrorMessageFormatter
    ): ParkingPassContract = ParkingPassPresenter(sharedPreferences, geoCentersFacade, parkingPassesProcess,
            parkingFaresProcess, confirmationInteractor, errorMapper)
}
