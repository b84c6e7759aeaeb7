/*
 * Marks the network constraint as failed unless the state is both connected and validated, and
 * applies only to work specs whose required network type is CONNECTED.
 */
package unnamed

class ConnectedConstraintController(
    tracker: ConstraintTracker<NetworkState>
) : ConstraintController<NetworkState>(tracker) {

    override val limit: Int = 7

    override fun isConstraintFailed(value: NetworkState): Boolean {
        return !value.isConnected || !value.isValidated
    }

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }
}
