/*
 * Runs a body inside a driver transaction, binds this transacter to it, catches any throwable and
 * hands the outcome to shared cleanup.
 */
package unnamed

abstract class TransactionalDriverBase(driver: SqlDriver) : BaseTransacter(
    driver
), Transacter {
    private fun <R> transactionWithWrapper(noEnclosing: Boolean, wrapperBody: TransactionWrapper<R>.() -> R): R {
        val transaction = driver().transactionQuery().value as Transacter.Transaction
        val enclosingTransaction = transaction.enclosingTransaction()
        // Nesting is refused only when the caller asks for noEnclosing; otherwise a nested
        // transaction goes ahead.
        if (enclosingTransaction != null && noEnclosing) {
            error("Already in a transaction")
        }

        var exception: Throwable? = null
        var result: Any? = null
        try {
            transaction.bindTransacter(this)
            result = TransactionWrapper<R>(transaction).wrapperBody()
            transaction.markSuccessful(true)
        } catch (e: Throwable) {
            exception = e
        }
        // endTransaction runs on both the success and the failure path, before
        // postTransactionCleanup uses the exception and result to decide what to return.
        transaction.endTransaction()
        @Suppress("UNCHECKED_CAST")
        return postTransactionCleanup(transaction, enclosingTransaction, exception, result) as R
    }

    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit) =
        transactionWithWrapper<Unit>(noEnclosing, body)
}
