/*
 * An IllegalArgumentException built only from a cause; its message comes from that cause.
 */
package unnamed

class WrappedArgumentException(cause: Throwable) : IllegalArgumentException(cause) {

}
