/*
 * Declares an interface extending Continuation, contravariant in T. It adds isCancelled and
 * isActive flags and several abstract members. Because of @SubclassOptInRequired, other code must
 * opt in explicitly before implementing it.
 */
package unnamed

import kotlin.SubclassOptInRequired
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

@SubclassOptInRequired
public interface Su<in T> : Continuation<T> {
    public fun <R : T> M(value: R, idempotent: Any?, onCancellation: ((cause: Throwable, value: R, context: CoroutineContext) -> Unit)?): Any?

    public fun x(exception: Throwable): Any?

    public fun R(token: Any)

    public fun XL.H(value: T)

    public fun <R : T> L(value: R, onCancellation: ((cause: Throwable, value: R, context: CoroutineContext) -> Unit)?)

    public val isCancelled : Boolean

    public val isActive : Boolean

    public fun l(cause: Throwable? = null): Boolean

    public fun n(): Boolean

    public fun r(handler: (Throwable?) -> Unit)

}
