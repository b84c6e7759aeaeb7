package unnamed

/**
 * No-operation implementation of [ValueEmitter2].
 *
 * All emitted values are intentionally ignored.
 */
internal object NoOpFlowCollector : ValueEmitter2<Any?> {

    /**
     * Ignores the emitted value.
     *
     * @param value the emitted value
     */
    override suspend fun emit(value: Any?) {}
}
