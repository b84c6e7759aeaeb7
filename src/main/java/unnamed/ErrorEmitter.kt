package unnamed

/**
 * Local [ValueEmitter2], which throws [error] on every emit
 */
class ErrorEmitter(
    @JvmField val error: Throwable
) : ValueEmitter2<Any?> {

    /**
     * Ignores the value; every call fails with the same error instance.
     */
    override suspend fun emit(value: Any?) = throw error
}
