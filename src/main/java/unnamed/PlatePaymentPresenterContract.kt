/*
 * Presenter contract for choosing a plate and payment method, both nullable, or for dismissing.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Plate

interface PlatePaymentPresenterContract : BasePresenterContract {
    fun onPlateSelected(plate: Plate?, paymentMethodId: String?)
    fun onDismiss()
}
