/*
 * Declares a boolean test run with a TimestampProvider as receiver.
 */
package unnamed

interface Matcher {

    fun TimestampProvider.matches(): Boolean
}
