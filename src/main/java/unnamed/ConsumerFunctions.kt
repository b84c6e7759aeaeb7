package unnamed

import java.util.function.Consumer

object ConsumerFunctions {
    /**
     * Adapts a Java Consumer to a Kotlin function type. Each call is forwarded to accept.
     */
    @JvmStatic
    fun <T> toKotlinFunction(callable: Consumer<T>): Function1<T, Unit> {
        return { callable.accept(it) }
    }

    /**
     * An error handler that runs [action] and leaves the error itself aside.
     */
    @JvmStatic
    fun wrap(action: Runnable): Function1<Throwable, Unit> {
        return { action.run() }
    }
}
