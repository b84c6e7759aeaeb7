/*
 * Declares an open event loop type whose behaviour comes entirely from CloseableHolder.
 */
package unnamed

open class DefaultEventLoop : CloseableHolder()
