/*
 * Immutable value holding a park's details, its options, an optional warning and the allowed
 * payment method types, with equality, hashing and text built from all four fields.
 */
package unnamed

class MultipassParkCatalog(
  val parkDetails: MultipassParkDetails,
  val options: List<ParkOption>,
  val warningMessage: String?,
  val allowedPaymentMethodTypes: List<PaymentMethodType>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MultipassParkCatalog) return false

    if (parkDetails != other.parkDetails) return false
    // List equality compares elements in order, so the same options in a different order make two
    // catalogs unequal.
    if (options != other.options) return false
    if (warningMessage != other.warningMessage) return false
    if (allowedPaymentMethodTypes != other.allowedPaymentMethodTypes) return false

    return true
  }

  override fun hashCode(): Int {
    var result = parkDetails.hashCode()
    result = 31 * result + options.hashCode()
    result = 31 * result + (warningMessage?.hashCode() ?: 0)
    result = 31 * result + allowedPaymentMethodTypes.hashCode()
    return result
  }

  override fun toString(): String {
    return "MultipassParkCatalog(parkDetails=$parkDetails, options=$options, warningMessage=$warningMessage, allowedPaymentMethodTypes=$allowedPaymentMethodTypes)"
  }
}
