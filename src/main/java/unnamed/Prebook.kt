/*
 * Models one prebooked parking reservation with read-only properties: its id, type and status, the
 * center's managed id, an optional date window, the vehicle plate and whether it may be changed,
 * the total cost, info messages, an optional charge date and an optional payment method. Equality,
 * hash code and text form are written by hand over all thirteen constructor properties, in
 * constructor order, as a data class would generate them.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.parking.telpark.models.PrebookStatus
import com.solvezo.empark.data.api.parking.telpark.models.PrebookType
import kotlinx.datetime.LocalDateTime

class Prebook(
  val id: String,
  val type: PrebookType,
  val centerManagedId: String,
  val description: String,
  val startDate: LocalDateTime?,
  val endDate: LocalDateTime?,
  val status: PrebookStatus,
  val plate: VehiclePlate,
  val isPlateUpdatable: Boolean,
  val totalCost: Price,
  val infoMessages: List<String>,
  val chargedDate: LocalDateTime?,
  val paymentMethod: PaymentMethod?
) {

  /**
   * Two instances are equal only if all thirteen properties match. Nullable dates and the payment
   * method match when both are null. infoMessages is compared element by element, in order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Prebook) return false
    if (id != other.id) return false
    if (type != other.type) return false
    if (centerManagedId != other.centerManagedId) return false
    if (description != other.description) return false
    if (startDate != other.startDate) return false
    if (endDate != other.endDate) return false
    if (status != other.status) return false
    if (plate != other.plate) return false
    if (isPlateUpdatable != other.isPlateUpdatable) return false
    if (totalCost != other.totalCost) return false
    if (infoMessages != other.infoMessages) return false
    if (chargedDate != other.chargedDate) return false
    if (paymentMethod != other.paymentMethod) return false
    return true
  }

  /**
   * Folds the properties with multiplier 31 in the same order as equals, so equal objects get
   * equal hashes; a null nullable field adds 0, and Int overflow just wraps. A property added to
   * equals must be added here too.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + centerManagedId.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + (startDate?.hashCode() ?: 0)
    result = 31 * result + (endDate?.hashCode() ?: 0)
    result = 31 * result + status.hashCode()
    result = 31 * result + plate.hashCode()
    result = 31 * result + isPlateUpdatable.hashCode()
    result = 31 * result + totalCost.hashCode()
    result = 31 * result + infoMessages.hashCode()
    result = 31 * result + (chargedDate?.hashCode() ?: 0)
    result = 31 * result + (paymentMethod?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints every property by name in constructor order; nested values print through their own
   * toString.
   */
  override fun toString(): String {
    return "Prebook(id=$id, type=$type, centerManagedId=$centerManagedId, description=$description, " +
        "startDate=$startDate, endDate=$endDate, status=$status, plate=$plate, " +
        "isPlateUpdatable=$isPlateUpdatable, totalCost=$totalCost, infoMessages=$infoMessages, " +
        "chargedDate=$chargedDate, paymentMethod=$paymentMethod)"
  }
}
