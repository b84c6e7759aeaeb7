/*
 * Throwable that carries an optional value, null by default.
 */
package unnamed

private class ValueFailure(val value: Any? = null) : Throwable()
