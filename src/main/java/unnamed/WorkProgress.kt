package unnamed

import androidx.work.Data

/**
 * Class that represents some progress of some piece of work identified by its workSpecId.
 */
class WorkProgress(
    /**
     * The worker's workSpecId.
     */
    val workSpecId: String,
    /**
     * The worker's progress represented by a [Data].
     */
    val progress: Data,
)
