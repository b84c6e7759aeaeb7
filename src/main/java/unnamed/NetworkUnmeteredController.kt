/*
 * Work-constraint controller: matching work counts as constrained whenever the tracked network is
 * disconnected or metered.
 */
package unnamed

import android.os.Build

class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
        ConstraintController<NetworkState>(tracker) {
    /**
     * Matches work that requires an unmetered network.
     */
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        val requiredNetworkType: NetworkType = workSpec.constraints.requiredNetworkType
        // TEMPORARILY_UNMETERED matches only on API 30 and above; on older devices only UNMETERED
        // matches.
        return requiredNetworkType == NetworkType.UNMETERED || Build.VERSION.SDK_INT >= 30 && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED
    }

    override val constraintLimit: Int = 7

    override fun isConstrained(value: NetworkState): Boolean {
        // For example, connected but metered gives true, so matching work stays constrained.
        return !value.isConnected || value.isMetered
    }

}
