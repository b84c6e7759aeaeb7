/*
 * Holds a single mC2 id as a read-only property.
 */
package unnamed

class IdWrapper(val id: mC2)
