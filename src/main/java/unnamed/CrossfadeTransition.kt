/*
 * Chooses and runs an image transition. The factory builds a crossfade only for successful results
 * not served from the memory cache and otherwise delegates to the NONE factory. The transition
 * packs target and result data into parameters and passes them to the target's success or error
 * callback.
 */
package unnamed

class CrossfadeTransition @JvmOverloads constructor(
    private val target: ImageTarget,
    private val result: RequestResult,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean
) : ImageTransition {

    init {
        // A zero or negative duration fails with IllegalArgumentException at construction.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // Running animatables are allowed unless a successful result's placeholder was cached, and
        // non-success results always allow them.
        val params = TransitionParams(
            target = target.drawable,
            result = result.icon,
            isSampled = result.action.toJob(),
            durationMillis = durationMillis,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
            allowRunningAnimatable = when (result) {
                is SuccessResult -> !result.isPlaceholderCached
                else -> true
            }
        )
        // A result that is neither a success nor an error reaches no callback.
        when (result) {
            is SuccessResult -> target.onSuccess(params)
            is ErrorResult -> target.onError(params)
        }
    }

    /** A [Factory] that creates [CrossfadeTransition]s if the request was successful. */
    class Factory @JvmOverloads constructor(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : ImageTransition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: ImageTarget, result: RequestResult): ImageTransition {
            // For example, a success from the memory cache, or any error, gets the NONE
            // transition.
            return if (result !is SuccessResult ||
                result.dataSource == DataSource2.MEMORY_CACHE
            ) {
                ImageTransition.Factory.NONE.create(target, result)
            } else {
                CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Factory && durationMillis == other.durationMillis &&
                    preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            // Uses both fields, matching equals; for example, 100 and false give 3100 + 1237 =
            // 4337.
            return durationMillis * 31 + preferExactIntrinsicSize.hashCode()
        }
    }
}
