/*
 * Cancels a consumed channel: a CancellationException cause passes through, any other cause is
 * wrapped, and null stays null.
 */
package unnamed

import java.util.concurrent.CancellationException

@PublishedApi
internal fun Channel2<*>.cancelConsumed(cause: Throwable?) {
    cancel(cause?.let {
        it as? CancellationException
            ?: CancellationExceptionFactory.create("Channel was consumed, consumer had failed", it)
    })
}
