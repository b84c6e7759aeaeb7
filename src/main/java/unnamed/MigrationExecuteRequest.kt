/*
 * Value holder for the data of a migration execute call, with equality, hashing and text all built
 * from its three fields.
 */
package unnamed

public class MigrationExecuteRequest(
  public val operationId: String,
  public val simulationId: String,
  public val customer: SubscriptionCustomerModel,
) {
  public override fun equals(other: Any?): Boolean {
    // The same instance counts as equal at once, skipping the field checks.
    if (this === other) return true
    if (other !is MigrationExecuteRequest) return false

    if (operationId != other.operationId) return false
    if (simulationId != other.simulationId) return false
    if (customer != other.customer) return false

    return true
  }

  public override fun hashCode(): Int {
    // Combines the three field hashes in declaration order with the usual 31 multiplier, so it
    // agrees with equals, which compares exactly the same fields.
    var result = operationId.hashCode()
    result = 31 * result + simulationId.hashCode()
    result = 31 * result + customer.hashCode()
    return result
  }

  public override fun toString(): String =
      "SubscriptionsMigrationExecuteRequestViewModel(operationId=$operationId, " +
      "simulationId=$simulationId, customer=$customer)"
}
