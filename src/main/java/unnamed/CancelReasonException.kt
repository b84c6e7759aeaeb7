/*
 * A cancellation exception that carries an integer reason code.
 */
package unnamed

import java.util.concurrent.CancellationException

class CancelReasonException(val reason: Int) : CancellationException()
