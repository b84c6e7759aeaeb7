/*
 * Single shared event flow; every read of EventSharedFlow returns the same instance.
 */
package unnamed

object SharedFlowHolder {
    private val sharedFlow: MutableEventFlow<SharedEvent> = BufferedEventFlow()

    val EventSharedFlow: MutableEventFlow<SharedEvent> get() = sharedFlow
}
