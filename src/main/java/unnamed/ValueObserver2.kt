/*
 * Reads LocalIntrinsicsSizeProvider each time a scope is attached and calls onValueChanged only
 * when the value differs from the last one seen, so the first attach always reports. Two instances
 * are equal when they share the same callback instance.
 */
package unnamed

internal class ValueObserver2(
    private val onValueChanged: (IntrinsicsSizeProvider) -> Unit
) : ScopeAware {
    private var lastValue: IntrinsicsSizeProvider? = null

    override fun attachScope(scope: LocalReadScope) {
        val owner = scope.read(LocalIntrinsicsSizeProvider)
        if (owner != lastValue) {
            lastValue = owner
            onValueChanged(owner)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueObserver2) return false

        if (other.onValueChanged !== onValueChanged) return false

        return true
    }

    override fun hashCode(): Int {
        return onValueChanged.hashCode()
    }
}
