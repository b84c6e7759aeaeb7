package unnamed

import androidx.core.app.ActivityOptionsCompat

/**
 * Abstract base class for all processors that operate on a single input.
 */
abstract class Processor<I> {
  /**
   * Submit a single [input] to be processed without options.
   */
  open fun submit(input: I) {
    // Passes null options, so process must handle the no-options case.
    this.process(input, null)
  }

  /**
   * Submit a single [input] to be processed with [ActivityOptionsCompat]
   */
  abstract fun process(input: I, options: ActivityOptionsCompat?)

  abstract fun cancel()
}
