/*
 * Builds the express-entry activation input for a paid parking product or session from the setup
 * model and localized strings. Both extension functions format a title with the charged total,
 * take the info panel texts from one shared helper, and return null when the setup has no vehicle,
 * no selected payment method, or a method that cannot be converted to a model. They differ only in
 * the navigation data type and which title and button strings they read.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

/**
 * The bold label is returned alone and also as the prefix of the full description, joined to the
 * second string by one space.
 */
private fun buildInfoPanelTexts(stringsManager: LocalizedResources): BodyDescription {
  val infoPanelBoldLabel =
    stringsManager.getString(R.string.offstreet_express_entry_info_panel_bold_label)
  val infoPanelLabel =
    "$infoPanelBoldLabel ${stringsManager.getString(R.string.offstreet_express_entry_info_panel_label)}"

  return BodyDescription(boldDescription = infoPanelBoldLabel, description = infoPanelLabel)
}

fun EOSParkingProductResponse.createProductPaymentConfirmation(
  totalCharged: String?,
  data: ParkingSetupModel,
  stringsManager: LocalizedResources
): ExpressEntryActivationOnPurchaseInput<EOSParkingProductResponse>? {
  // build info-panel texts
  val infoPanelTitle = String.format(
    stringsManager.getString(R.string.onstreet_product_payment_confirmation_infopanel_title_label),
    totalCharged,
  )

  val infoPanelTexts = buildInfoPanelTexts(stringsManager)

  // Guard clause: vehicle required
  val vehicleDto = data.vehicle ?: return null

  // Resolve method via global extension
  val paymentMethodDto: PaymentMethod = data.selectedPaymentMethod ?: return null
  // The title and info texts are built before these checks, so the strings are read even when the
  // result ends up null.
  val paymentMethod = paymentMethodDto.toPaymentMethodModel() ?: return null

  // Now build final local type without any nullable branches
  return ExpressEntryActivationOnPurchaseInput(
    navigationData = this,
    vehicle = vehicleDto.toVehicle(),
    paymentMethod = paymentMethod.toLocalPaymentMethodFromDto(),
    title = infoPanelTitle,
    description = infoPanelTexts.description,
    boldDescription = infoPanelTexts.boldDescription,
    goToDetailLabel = stringsManager.getString(R.string.onstreet_product_payment_confirmation_infopanel_action_button)
  )
}

fun EOSParkingSessionResponse.createSessionPaymentConfirmation(
  totalCharged: String?,
  data: ParkingSetupModel,
  stringsManager: LocalizedResources
): ExpressEntryActivationOnPurchaseInput<EOSParkingSessionResponse>? {
  val infoPanelTitle = String.format(
    stringsManager.getString(R.string.onstreet_session_payment_confirmation_infopanel_title_label),
    totalCharged
  )

  val infoPanelTexts = buildInfoPanelTexts(stringsManager)

  val vehicleDto = data.vehicle ?: return null
  val paymentMethodDto: PaymentMethod = data.selectedPaymentMethod ?: return null
  val paymentMethod = paymentMethodDto.toPaymentMethodModel() ?: return null

  // navigationData is the receiver itself, so the input carries the whole response; the payment
  // method passes through two conversions, from DTO to model and from model to the local type.
  return ExpressEntryActivationOnPurchaseInput(
    navigationData = this,
    vehicle = vehicleDto.toVehicle(),
    paymentMethod = paymentMethod.toLocalPaymentMethodFromDto(),
    title = infoPanelTitle,
    description = infoPanelTexts.description,
    boldDescription = infoPanelTexts.boldDescription,
    goToDetailLabel = stringsManager.getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button)
  )
}
