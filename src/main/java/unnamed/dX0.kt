/*
 * Holds the main dispatcher, built once when the object initializes.
 */
package unnamed

import java.util.ServiceLoader
import kotlin.jvm.JvmField

internal object dX0 {
    init {
        // Read for its side effect only; the value is not used here
        toFlag("kotlinx.coroutines.fast.service.loader", true)
    }

    @JvmField
    val service: MainDispatcherBase = loadService()

    /**
     * Loads every TypeFactory, picks the one with the highest order and builds the dispatcher from
     * it together with the full list. No factories, or any exception during loading, goes to
     * reportFailure instead.
     */
    private fun loadService(): MainDispatcherBase {
        return try {
            val factories = ServiceLoader.load(TypeFactory::class.java, TypeFactory::class.java.classLoader)
                .iterator().asSequence().toList()
            factories.maxByOrNull { it.order }
                ?.let { MainDispatcherHelper.createDispatcher(mainDispatcher = it, factories = factories) }
                ?: MainDispatcherHelper.reportFailure()
        } catch (e: Throwable) {
            MainDispatcherHelper.reportFailure(e)
        }
    }
}
