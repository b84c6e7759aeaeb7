/*
 * A Modifier2 that exposes a single non-null value of any type.
 */
package unnamed

interface ValueProvider : Modifier2 {

    val value: Any
}
