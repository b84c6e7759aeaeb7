package unnamed

/**
 * Job that is completed explicitly, optionally as a child of a parent job.
 */
@PublishedApi
internal open class JobImpl(parent: Job?) : JobInternalSupport(true), CompletableJobHandle {
    init { initParentJob(parent) }

    // Walks up the parent chain and reports whether any ancestor handles parent cancellation.
    private fun hasHandlingParent(): Boolean {
        // parentHandle is already set because the init block runs before this property's
        // initializer, following declaration order.
        var parentJob: JobInternalSupport? = (parentHandle as? ChildJobHandle)?.job
        while (parentJob != null) {
            if (parentJob.isParentCancellationHandled()) return true
            // A parent handle that is not a ChildJobHandle ends the walk with false.
            parentJob = (parentJob.parentHandle as? ChildJobHandle ?: return false).job
        }

        return false
    }

    override fun setCompletedExceptionally(exception: Throwable): Boolean =
        tryComplete(CompletedFailure(exception))

    override fun setCompleted(): Boolean = tryComplete(Unit)

    /**
     * Computed once during construction, after initParentJob. It is not recomputed if the parent
     * chain changes.
     */
    @Suppress("LeakingThis")
    private val parentCancellationHandled = hasHandlingParent()

    override fun isParentCancellationHandled(): Boolean = parentCancellationHandled

    override fun isScopedCoroutine(): Boolean = false
}
