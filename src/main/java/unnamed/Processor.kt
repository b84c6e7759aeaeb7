package unnamed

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
   * Submit a single [input] to be processed with [LaunchOptions]
   */
  abstract fun process(input: I, options: LaunchOptions?)

  abstract fun cancel()
}
