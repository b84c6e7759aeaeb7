/*
 * Links a child job to its parent: notifying the parent attaches the child through
 * attachToParentJob, and cancellation is delegated to childCancelled.
 */
package unnamed

private class ChildJobHandle(
   @JvmField val childJob: JobAttachable
) : JobNode(), ChildHandle {

    override val parent: Job get() = t()
    override fun shouldPropagate() = true

    override fun notifyParent(cause: Throwable?) {
        childJob.attachToParentJob(t())
    }

    override fun childCancelled(cause: Throwable): Boolean = t().childCancelled(cause)
}
