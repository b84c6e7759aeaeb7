/*
 * Base for event loops bound to one thread: subclasses supply that thread, and delayed tasks are
 * handed to the shared BackgroundExecutor.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop : EventLoopBase() {
    protected abstract fun getEventThread(): Thread

    // Hands the delayed task over to the shared background executor
    protected open fun scheduleDelayed(now: Long, delayedTask: ScheduledEventLoop.DelayedTask) {
        BackgroundExecutor.instance.schedule(now, delayedTask)
    }

    protected fun wakeThread() {
        val eventThread = getEventThread()
        val curThread = Thread.currentThread()

        // Unparking happens only from another thread, so a call made on the event thread itself
        // does nothing.
        if (curThread != eventThread) {
            ParkSupport.onUnpark()
            LockSupport.unpark(eventThread)
        }
    }
}
