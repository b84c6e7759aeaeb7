/*
 * Picks the main DelayDispatcher once at load: DefaultDelay.Default unless the delay flag is on
 * and DispatcherProvider.main is present and implements DelayDispatcher.
 */
package unnamed

private val useDelayOnMain = "kotlinx.coroutines.main.delay".toFlag(false)

private val mainDispatcher = createMainDispatcher()

internal val main: DelayDispatcher get() = mainDispatcher

private fun createMainDispatcher(): DelayDispatcher {
    return if(!useDelayOnMain) DefaultDelay.Default
    else (DispatcherProvider.main.takeIf {
        !MainDispatcherHelper.isMissing(it) && it is DelayDispatcher
    } as DelayDispatcher?) ?: DefaultDelay.Default
}
