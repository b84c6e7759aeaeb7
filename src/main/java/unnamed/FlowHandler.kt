package unnamed

import kotlin.coroutines.Continuation

/**
 * Handler bound to a flow.
 */
public abstract class FlowHandler<Flow : Any?> {

    /**
     * Returns whether this handler can handle [flow].
     */
    public abstract fun canHandle(flow: Flow): Boolean

    /**
     * Returns the continuations created for [flow].
     */
    public abstract fun createContinuations(flow: Flow): Array<Continuation<Unit>?>
}
