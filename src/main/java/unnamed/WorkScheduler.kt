/*
 * Declares lookup, enqueue and removal of work by generational id; create builds a
 * WorkSchedulerImpl and wraps it in WrappedWorkScheduler unless wrap is false.
 */
package unnamed

interface WorkScheduler {

    /**
     * By default enqueue stores nothing itself; it derives the spec's generational id and returns
     * whatever getById gives.
     */
    fun enqueue(spec: WorkSpec): IdWrapper
        = getById(WorkSpecIds.generationalId(spec))

    fun findById(id: WorkGenerationalId): IdWrapper?

    fun hasWork(id: WorkGenerationalId): Boolean

    fun getById(id: WorkGenerationalId): IdWrapper

    fun remove(workSpecId: String): List<IdWrapper>


    companion object {
        /**
         * Creates a new [WorkScheduler], wrapped in a [WrappedWorkScheduler]
         * when [wrap] is `true`.
         */
        @JvmStatic
        @JvmOverloads
        public fun create(wrap: Boolean = true): WorkScheduler {
            val scheduler: WorkScheduler = WorkSchedulerImpl()
            return when (wrap) {
                true -> WrappedWorkScheduler(scheduler)
                false -> scheduler
            }
        }
    }
}
