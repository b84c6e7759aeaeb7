/*
 * Runs tasks one per runNext call, passing the sequence so a task can advance it; once past the
 * end, each runNext calls onComplete.
 */
package unnamed

class TaskSequence(
    private val tasks: List<(TaskSequence) -> Unit>,
    private val onComplete: (TaskSequence.() -> Unit)?
) {

    private var currentIndex = 0

    fun isFinished() = currentIndex >= tasks.size

    fun runNext() {

        when (isFinished()) {
            true -> onComplete?.invoke(this)
            false -> tasks[currentIndex++].invoke(this)
        }
    }
}
