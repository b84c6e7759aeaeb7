package unnamed

import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyRemoteData

/**
 * The module's context tokens and the remote config entries (context token and map url) read for
 * them; data is null when no config could be read.
 */
data class OccupancyContexts(
    val contextsRemote: List<String>,
    val data: List<EOSOccupancyRemoteData>?
)
