package unnamed

import androidx.work.ListenableWorker

/**
 * Id, spec and tags are all taken from the builder.
 */
class OneTimeWorkRequest(builder: Builder)
        : WorkRequest(builder.getId(), builder.getWorkSpec(), builder.getTags()) {

    /**
     * A builder for [OneTimeWorkRequest]s.
     * @param workerClass The [ListenableWorker] to use
     */
    class Builder(workerClass: Class<out ListenableWorker>) : WorkRequest.Builder<Builder,
            OneTimeWorkRequest>(workerClass) {

        override fun buildInternal(): OneTimeWorkRequest {
            // Backoff criteria combined with a device-idle constraint makes require throw
            // IllegalArgumentException at build time.
            require(!(isBackoffCriteriaSet() && getWorkSpec().constraints.requiresDeviceIdle())) {
                "Cannot set backoff criteria on an idle mode job"
            }

            return OneTimeWorkRequest(this)
        }

        /**
         * Returns the concrete Builder so base-class setters chain fluently.
         */
        override fun thisObject(): Builder = this@Builder
    }

    companion object {
        /**
         * Creates a [OneTimeWorkRequest] with the [ListenableWorker].
         *
         * @param workerClass The [ListenableWorker] class to use
         * @return The created [OneTimeWorkRequest]
         */
        @JvmStatic
        fun create(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest = Builder(workerClass)
            .build()
    }
}
