/*
 * Holds one subscription park's id, name, address, location and time zone id, with value equality
 * over all five fields.
 */
package unnamed

class SubscriptionParkModel(
  val id: String,
  val name: String,
  val address: String,
  val location: GeoPoint,
  val timeZoneId: String,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscriptionParkModel) return false

    if (this.id != other.id) return false
    if (this.name != other.name) return false
    if (this.address != other.address) return false
    // Location equality is whatever GeoPoint.equals defines.
    if (this.location != other.location) return false
    if (this.timeZoneId != other.timeZoneId) return false

    return true
  }

  /**
   * Hashes the same fields as equals, in declaration order with multiplier 31, so equal models
   * hash alike; change both together.
   */
  override fun hashCode(): Int {
    var result = this.id.hashCode()
    result = 31 * result + this.name.hashCode()
    result = 31 * result + this.address.hashCode()
    result = 31 * result + this.location.hashCode()
    result = 31 * result + this.timeZoneId.hashCode()
    return result
  }

  override fun toString(): String {
    return "SubscriptionParkViewModel(" +
      "id=${this.id}, " +
      "name=${this.name}, " +
      "address=${this.address}, " +
      "location=${this.location}, " +
      "timeZoneId=${this.timeZoneId}" +
      ")"
  }
}
