/*
 * Looks up centers for a LoginRequest and hands them, converted to DriveIdentity values, to the
 * completion callback.
 */
package unnamed

import org.koin.core.component.inject

class BipDriveLoginInteractorImpl : CoroutineContextComponent(), BipDriveLoginInteractor {

    private val basketService: SdkPaymentMethodsProcess by inject()

    override fun search(request: LoginRequest, completion: (DataResult<List<DriveIdentity>>) -> Unit) =
        executeAsync(completion) {
            // The outer map reshapes the result's list, and the inner map converts each element
            // with CenterMapper.
            basketService.fetchTransactions(request).result.map { centerList ->
                centerList.map { CenterMapper.mapCenter(it) }
            }
        }
}
