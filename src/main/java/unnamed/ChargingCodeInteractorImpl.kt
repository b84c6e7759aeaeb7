/*
 * Redeems a charging code through the injected data source via executeAsync, then maps the result
 * to a selected connector for the completion callback.
 */
package unnamed

import org.koin.core.component.inject

/**
 * Facade for validator component
 */
internal class ChargingCodeInteractorImpl : CoroutineContextComponent(), ChargingCodeInteractor {

    /**
     * Koin resolves this lazily, on first access.
     */
    private val validator: ChargingDataSource by inject()


    override fun fetchByCode(
        code: String,
        flag: Boolean,
        completion: (DataResult<SelectedChargingConnector>) -> Unit
    ): Cancellable = executeAsync(completion) {
        validator.redeemCode(code, flag)
            .map { it.toSelectedConnector() }
    }

}
