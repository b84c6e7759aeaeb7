/*
 * Marker interface with no members of its own; implementing it makes a type java.io.Serializable.
 */
package unnamed

import java.io.Serializable

interface SerializableMarker : Serializable
