/*
 * Supplies a timestamp as a Long; the units depend on the implementation.
 */
package unnamed

interface TimestampProvider {

    val timestamp: Long
}
