/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. Each task is
 * wrapped so that when it finishes, even by throwing, it starts the next queued task. A non-null
 * active means a task is in flight.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(
  private val delegate: Executor
) : Executor {
  private var active: Runnable? = null
  private val tasks: ArrayDeque<Runnable> = ArrayDeque()
  private val lock: Any = Any()

  fun scheduleNext() {
    synchronized(lock) {
      val next = tasks.poll()
      active = next
      if (next != null) {
        delegate.execute(next)
      }
    }
  }

  override fun execute(command: Runnable) {
    synchronized(lock) {
      tasks.offer {
        try {
          command.run()
        } finally {
          scheduleNext()
        }
      }
      if (active == null) {
        scheduleNext()
      }
    }
  }
}
