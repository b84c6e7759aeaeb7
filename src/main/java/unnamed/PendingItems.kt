package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal fun AwaitPointerEventScope.noItemsPending(): Boolean {
    // Looks only at the current event; an event with no changes counts as nothing pending.
    return currentEvent.changes.none { it.isPressed }
}

internal suspend fun AwaitPointerEventScope.waitForNoPendingItems() {
    if (noItemsPending()) {
        return
    }

    // Keep waiting for final-pass events until one arrives with no pointer pressed.
    var finalEvent = awaitPointerEvent(pass = PointerEventPass.Final)
    // The Final pass lets other handlers see each event before this loop checks it.
    while (finalEvent.changes.any { it.isPressed }) {
        finalEvent = awaitPointerEvent(pass = PointerEventPass.Final)
    }
}

/**
 * Runs [block] repeatedly while the calling coroutine is active, waiting after each round
 * until no pointer is pressed.
 */
suspend fun PointerInputScope.runWhileActive(block: suspend AwaitPointerEventScope.() -> Unit) {
    // Captured here so isActive reflects the caller's job inside the pointer scope.
    val currentContext = coroutineContext
    awaitPointerEventScope {
        while (currentContext.isActive) {
            try {
                block()
                waitForNoPendingItems()
            } catch (e: CancellationException) {
                // Still active means only this round was cancelled, so the loop resumes after
                // pointers are released.
                if (currentContext.isActive) {
                    // Only the round was cancelled; wait for all pointers to be released.
                    waitForNoPendingItems()
                } else {
                    throw e
                }
            }
        }
    }
}
