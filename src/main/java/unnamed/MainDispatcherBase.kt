/*
 * Base for main-thread coroutine dispatchers. In toString it names itself after Dispatchers.Main
 * or Dispatchers.Main.immediate when it is one of those exact instances.
 */
package unnamed

/**
 * A shared base class for Dispatchers.Main implementation.
 */
public abstract class MainDispatcherBase : CoroutineDispatcher() {

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        checkParallelism(parallelism)
        return namedOrThis(this, name)
    }

    public abstract val immediate: MainDispatcherBase

    protected fun describeMainDispatcher(): String? {
        val main = Dispatchers.Main
        return when {
            this === main -> "Dispatchers.Main"
            else -> {
                // Reading immediate may throw UnsupportedOperationException. That case counts as
                // having no immediate dispatcher, so toString falls back to class name and
                // identity.
                val immediate = try {
                    main.immediate
                } catch (e: UnsupportedOperationException) {
                    null
                }
                when {
                    this === immediate -> "Dispatchers.Main.immediate"
                    else -> null
                }
            }
        }
    }

    public override fun toString(): String =
        describeMainDispatcher() ?: "${this.simpleClassName()}@${this.identity()}"
}
