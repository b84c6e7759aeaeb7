package unnamed

/**
 * Capitalised so calls read like a constructor; with no parent given, null is passed on.
 */
@Suppress("FunctionName")
fun CancellableJob(parent: UseCase2<*, *>? = null): CancellableJob = CancellableJobImpl(parent)
