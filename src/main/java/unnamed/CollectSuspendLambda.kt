/*
 * Consumes the channel as a one-shot flow collected by CollectorState.
 */
package unnamed

suspend fun CoroutineScope.collectLatest(
    channel: Channel<LoadState>,
    collector: LatestCollector,
): Unit = channel.consumeAsFlow().collect(CollectorState(collector, this))
