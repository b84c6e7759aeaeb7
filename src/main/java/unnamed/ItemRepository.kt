/*
 * Deletes a payment method by id, reporting through a callback and returning a Cancellable.
 */
package unnamed

interface ItemRepository {
    fun deletePaymentMethod(id: String, completion: (DataResult<Unit>) -> Unit): Cancellable
}
