/*
 * Carries what a charging session setup needs: the charging point, the allowed payment method
 * types, the biometrics-dialog flag, and an optional vehicle and payment method. It is a
 * Serializable value compared property by property.
 */
package unnamed

import java.io.Serializable

class ChargingSessionSetupForm(
    val chargingPoint: ChargingPointVSO,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val shouldShowBiometricsDialog: Boolean,
    val vehicle: VehicleVSO?,
    val paymentMethod: PaymentMethodVSO?
) : Serializable {
    /**
     * Two forms are equal only when all five properties match. The payment type lists must hold
     * equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargingSessionSetupForm) return false

        if (chargingPoint != other.chargingPoint) return false
        if (allowedPaymentMethodTypes != other.allowedPaymentMethodTypes) return false
        if (shouldShowBiometricsDialog != other.shouldShowBiometricsDialog) return false
        if (vehicle != other.vehicle) return false
        if (paymentMethod != other.paymentMethod) return false

        return true
    }

    /**
     * Mixes the same five properties as equals with the factor 31, with a null vehicle or payment
     * method adding 0, so equal forms always hash alike.
     */
    override fun hashCode(): Int {
        var result = chargingPoint.hashCode()
        result = 31 * result + allowedPaymentMethodTypes.hashCode()
        result = 31 * result + shouldShowBiometricsDialog.hashCode()
        result = 31 * result + (vehicle?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChargingSessionSetupFormVSO(chargingPoint=$chargingPoint, allowedPaymentMethodTypes=$allowedPaymentMethodTypes, shouldShowBiometricsDialog=$shouldShowBiometricsDialog, vehicle=$vehicle, paymentMethod=$paymentMethod)"
    }
}
