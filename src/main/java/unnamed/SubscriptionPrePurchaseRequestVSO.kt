package unnamed

import java.io.Serializable

/**
 * Every property type must also be Serializable for instances to serialize.
 */
data class SubscriptionPrePurchaseRequestVSO(
  val operationId: String,
  val parkTimeZoneId: String,
  val discountId: String?,
  val selectedStartDate: String, // was Int: the mappers write and read it as an ISO date string (toPurchasePromiseDto / DateWrapper.parse)
  val selectedVehicle: VehicleVSO,
  val selectedPaymentMethod: PaymentMethodVSO
) : Serializable
