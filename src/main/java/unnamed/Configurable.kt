/*
 * Contract for configuring a BaseModel subtype through a receiver lambda, returning a
 * TransactionEngine.
 */
package unnamed

interface Configurable<T : BaseModel> {
    fun configure(block: T.() -> Unit): TransactionEngine
}
