/*
 * Indication that builds its visual item from an interaction source.
 */
package unnamed

interface InteractionSourceIndication : Indication {
    fun createIndication(interactionSource: InteractionSource): BaseItem
}
