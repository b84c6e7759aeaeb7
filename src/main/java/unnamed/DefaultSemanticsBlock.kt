/*
 * Reusable semantics lambda that sets the receiver's default value from DefaultSemanticsValues on
 * each invocation.
 */
package unnamed

internal object DefaultSemanticsBlock : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        val receiver: SemanticsPropertyReceiver = p1
        receiver.let { it ->
            it.setDefaultValue(DefaultSemanticsValues.defaultValue.value())
        }
    }
}
