/*
 * Creates a plain coroutine Job, optionally as a child of the given parent.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

@Suppress("FunctionName")
fun CancellableJob(parent: Job? = null): CompletableJob = Job(parent)
