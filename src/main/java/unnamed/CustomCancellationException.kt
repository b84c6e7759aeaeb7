package unnamed

import java.util.concurrent.CancellationException

/***
 * A [CancellationException] carrying a custom message.
 */
class CustomCancellationException(message: String?): CancellationException(message)
