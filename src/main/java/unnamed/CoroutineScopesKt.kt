package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun CoroutineScope.toScope(): CoroutineScopeHolder {
    return CoroutineScopeHolder(this)
}

fun createDefaultScope(): CoroutineScopeHolder {
    // Falls back to an empty context when no main dispatcher is available
    val context: CoroutineContext = try {
        Dispatchers.Main.immediate
    } catch (ex: NotImplementedError) {
        EmptyCoroutineContext
    } catch (ex: IllegalStateException) {
        EmptyCoroutineContext
    }
    return CoroutineScopeHolder(context + createPresenter())
}
