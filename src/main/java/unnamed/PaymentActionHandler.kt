/*
 * ActionHandler extended with a suspending confirmPayment step that returns a Boolean result.
 */
package unnamed

interface PaymentActionHandler : ActionHandler {
    suspend fun confirmPayment(): Boolean
}
