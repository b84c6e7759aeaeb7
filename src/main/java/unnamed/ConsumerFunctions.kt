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
}
