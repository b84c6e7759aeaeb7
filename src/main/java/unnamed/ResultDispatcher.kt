/*
 * Delivers a finished ItemIcon to a DrawableProvider when released: a DrawableResult goes to
 * onSuccess and an ErrorResult to onError.
 */
package unnamed

internal class ResultDispatcher(
    private val target: DrawableProvider,
    private val result: ItemIcon,
) : ActionHandler {

    override fun release() = when (result) {
        is DrawableResult -> target.onSuccess(result.icon)
        is ErrorResult -> target.onError(result.error)
    }

    class Factory() : ActionHandler.Factory {

        override fun create(target: DrawableProvider, result: ItemIcon): ActionHandler {
            return ResultDispatcher(target, result)
        }

        /**
         * Factory holds no state, so every Factory instance counts as equal.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = javaClass.hashCode()
    }
}
