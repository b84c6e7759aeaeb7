/*
 * Enumerates the three origins an event can be tagged with.
 */
package unnamed

enum class EventOrigin {
    INITIAL,
    RECEIVER,
    OTHER
}
