/*
 * Declares two asynchronous loads, a primary and a secondary, each returning a future with no
 * result value.
 */
package unnamed

import com.google.common.util.concurrent.ListenableFuture

interface AsyncActions {

    fun loadPrimary(): ListenableFuture<Void>

    fun loadSecondary(): ListenableFuture<Void>
}
