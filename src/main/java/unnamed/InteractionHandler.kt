/*
 * Says whether an interaction is supported and processes it, exposing state through HasStateFlow.
 */
package unnamed

interface InteractionHandler : HasStateFlow {

    fun canHandle(interaction: Interaction): Boolean

    suspend fun handle(interaction: Interaction)
}
