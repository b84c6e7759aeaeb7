/*
 * Suspending extension that casts its received result to T without checking the type.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
suspend fun <T> Iw0.receiveAs(typeInfo: zp2): T =
        this.F().b(typeInfo) as T
