package unnamed

/**
 * Whether either offset, negated, exceeds the configured threshold.
 */
fun LatestCollector.overscrollCheck(
    value: LoadState,
): Boolean =
    value.offsetX * -1 > this.config.threshold ||
    value.offsetY * -1 > this.config.threshold
