package unnamed

import com.solvezo.empark.common.components.RetryComponent

/**
 * A list row that shows a retry component for a section that failed to load.
 */
open class RetryModel(open val retryConfig: RetryComponent.Config) : BaseViewModel()
