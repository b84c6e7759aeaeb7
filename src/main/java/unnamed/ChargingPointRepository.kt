/*
 * Builds the data for setting up a charging session, using four sources injected through Koin.
 * fetchRequest sends a start request through the charging source and maps the reply to a
 * DetailHolder. fetchChargingPoint makes no call to that source: it builds the view model on the
 * spot from the selected connector, the selected plate, a saved payment method and the login flag.
 * Both run inside executeAsync and hand back a Cancellable.
 */
package unnamed

import org.koin.core.component.inject

internal class ChargingPointRepository :
    CoroutineContextComponent(), ChargingSessionSetupRepository {

    private val chargingService: ChargingDataSource by inject()
    private val stationService: AccountPlatesSource by inject()
    private val connectorService: SavedPaymentMethodSource by inject()
    private val tariffService: SdkPreferences by inject()

    override fun fetchRequest(
        request: ChargingSessionStartRequest,
        completion: (DataResult<DetailHolder>) -> Unit
    ): Cancellable {
        return executeAsync(completion = completion) {
            chargingService.requestCharging(request).map { it.toDetailHolder() }
        }
    }

    override fun fetchChargingPoint(
        chargingPoint: SelectedChargingConnector,
        completion: (DataResult<ChargingSessionSetupViewModel>) -> Unit
    ): Cancellable {
        return executeAsync(completion) {
            DataResult.Success(chargingPoint.toViewModel())
        }
    }

    /**
     * The connector's allowedPaymentMethodTypes is used twice: once as the allowed set, and once
     * as the filter for finding a saved method. The selected method stays null when no saved
     * method matches.
     */
    private fun SelectedChargingConnector.toViewModel(): ChargingSessionSetupViewModel {
        return ChargingSessionSetupViewModel(
            chargingPoint = this,
            selectedVehicle = provideCurrentCar(),
            paymentMethodSelection = PaymentMethodSelectionModel(
                allowedTypes = allowedPaymentMethodTypes,
                selectedPaymentMethod = connectorService.findPaymentMethod(
                    allowedTypes = allowedPaymentMethodTypes,
                )?.toModel()
            ),
            shouldShowBiometricsDialog = provideTariffAvailability()
        )
    }

    private fun provideCurrentCar(): Vehicle? {
        // Null when selectedPlate is null, leaving carModel empty.
        return stationService.selectedPlate
    }

    /**
     * The biometrics dialog flag is just the stored isLoggedIn value, so a logged-out user gets
     * false.
     */
    private fun provideTariffAvailability(): Boolean {
        return tariffService.loginAndPromptFlags.isLoggedIn
    }
}
