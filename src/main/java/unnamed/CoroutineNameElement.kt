/*
 * Coroutine context element that carries a name. Its companion is the key, so a context holds at
 * most one of them. Equality and hashing use only the name, and toString prints
 * CoroutineName(name).
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineNameElement(
    val name: String
) : AbstractCoroutineContextElement(CoroutineNameElement) {

    companion object Key : CoroutineContext.Key<CoroutineNameElement>

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else
            other is CoroutineNameElement && name == other.name
    }

    override fun hashCode(): Int =
        name.hashCode()

    override fun toString(): String {
        return "CoroutineName($name)"
    }
}
