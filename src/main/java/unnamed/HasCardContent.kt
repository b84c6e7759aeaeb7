/*
 * Contract for types that expose a CardContent payload property.
 */
package unnamed

interface HasCardContent {
    val payload: CardContent
}
