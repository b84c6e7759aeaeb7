/*
 * A deprecated Job subtype that redeclares getCancellationException with
 * java.util.concurrent.CancellationException as its return type.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

@Deprecated("")
interface CancellableHandle : Job {
    override fun getCancellationException(): CancellationException
}
