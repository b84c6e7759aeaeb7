/*
 * Exposes flow operations as top-level functions. Each one forwards its arguments unchanged to one
 * helper object, such as FlowBuilders2, FlowOperatorsKt2, FlowSharing, FlowTimers or FlowErrors,
 * and returns whatever that helper yields. No function adds logic, state or checks, so buffering,
 * sharing, timing, error handling and cancellation all come from the helpers. Several wrapper
 * names differ from the delegate they call, and the delegate decides the behavior.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

fun <T> flowOf(value: T): Flow2<T> {
    return FlowBuilders2.flowOf(value)
}

fun <T> flowOfValues(vararg values: T): Flow2<T> {
    return FlowBuilders2.flowOfAll(*values)
}

fun launchIn(flow: Flow2<*>, scope: CoroutineScope): Job {
    return FlowCollectors.launchIn(flow, scope)
}

/**
 * Forwards to FlowOperatorsKt2.map, and the transform returns a plain R for each value rather than
 * a flow, so the behavior is that of the map delegate.
 */
fun <T, R> flatMapLatest(flow: Flow2<T>, transform: suspend (T) -> R): Flow2<R> {
    return FlowOperatorsKt2.map(flow, transform)
}

fun <T> mergeList(Flow2s: Iterable<Flow2<T>>): Flow2<T> {
    return FlowOperatorsKt2.merge(Flow2s)
}

fun <T> mergeAll(vararg Flow2s: Flow2<T>): Flow2<T> {
    return FlowOperatorsKt2.merge(*Flow2s)
}

fun <T> catchErrors(
    flow: Flow2<T>,
    handler: suspend FlowCollector<T>.(Throwable) -> Unit
): Flow2<T> {
    // Has the same signature as catchSuspend below but calls a different delegate,
    // FlowEmitters.catchErrors.
    return FlowEmitters.catchErrors(flow, handler)
}

fun <T> onEach(flow: Flow2<T>, action: suspend (T) -> Unit): Flow2<T> {
    return FlowOperatorsKt3.onEach(flow, action)
}

fun <T> transformWithEmitter(
    flow: Flow2<T>,
    transform: suspend FlowCollector<T>.() -> Unit
): Flow2<T> {
    return FlowEmitters.transformWithEmitter(flow, transform)
}

fun <T> shareWith(
    flow: ListFlow<T>,
    transform: suspend FlowCollector<T>.() -> Unit
): ListFlow<T> {
    return FlowSharing.shareWith(flow, transform)
}

fun <T> retryWhen(
    flow: Flow2<T>,
    predicate: suspend FlowCollector<T>.(Throwable, Long) -> Boolean
): Flow2<T> {
    return FlowErrors.retryWhen(flow, predicate)
}

fun <T> debounce(flow: Flow2<T>, timeoutMillis: Long): Flow2<T> {
    return FlowTimers.debounce(flow, timeoutMillis)
}

/**
 * The replay count and the start strategy reach FlowSharing unchanged, with no range check here.
 */
fun <T> shareIn(
    flow: Flow2<T>,
    scope: CoroutineScope,
    started: ShareStrategy,
    replay: Int
): ListFlow<T> {
    return FlowSharing.shareIn(flow, scope, started, replay)
}

fun <T> stateIn(
    flow: Flow2<T>,
    scope: CoroutineScope,
    started: ShareStrategy,
    initialValue: T
): ReadOnlyValue<T> {
    return FlowSharing.stateIn(flow, scope, started, initialValue)
}

/**
 * Calls the same FlowOperatorsKt3.filter as filter further down, so the two functions behave
 * identically.
 */
fun <T> filterAsync(flow: Flow2<T>, predicate: suspend (T) -> Boolean): Flow2<T> {
    return FlowOperatorsKt3.filter(flow, predicate)
}

fun <T, R> transformWithValue(
    flow: Flow2<T>,
    transform: suspend FlowCollector<R>.(T) -> Unit
): Flow2<R> {
    return FlowOperatorsKt2.transform(flow, transform)
}

fun <T> withIndex(flow: Flow2<T>): Flow2<IndexedValue<T>> {
    return FlowOperatorsKt3.withIndex(flow)
}

fun <T> asFlow(iterable: Iterable<T>): Flow2<T> {
    return FlowBuilders2.asFlow(iterable)
}

fun <T> asSharedFlow(source: ValueEmitter<T>): ListFlow<T> {
    return FlowSharing.asSharedFlow(source)
}

fun <T> asStateFlow(state: AtomicState<T>): ReadOnlyValue<T> {
    return FlowSharing.asStateFlow(state)
}

fun <T> buffered(flow: Flow2<T>, capacity: Int, onBufferOverflow: BufferOverflow): Flow2<T> {
    return FlowBuffers.buffered(flow, capacity, onBufferOverflow)
}

fun <T> flowBuilder(block: suspend ListView2<T>.() -> Unit): Flow2<T> {
    return FlowBuilders2.flow(block)
}

fun <T> catchSuspend(
    flow: Flow2<T>,
    handler: suspend FlowCollector<T>.(Throwable) -> Unit
): Flow2<T> {
    return FlowErrors.catchSuspend(flow, handler)
}

/**
 * The nullable Throwable result is exactly what FlowErrors.collectCatching returns; this wrapper
 * adds no throwing or inspection of its own.
 */
suspend fun <T> collectCatching(flow: Flow2<T>, action: FlowCollector<T>): Throwable? {
    return FlowErrors.collectCatching(flow, action)
}

suspend fun drain(flow: Flow2<*>) {
    FlowCollectors.drain(flow)
}

suspend fun <T> collectEach(flow: Flow2<T>, collector: suspend (T) -> Unit) {
    FlowCollectors.collectEach(flow, collector)
}

fun <T> distinct(flow: Flow2<T>): Flow2<T> {
    return FlowBuffers.distinct(flow)
}

fun <T> consumeAsFlow(channel: Channel2<T>): Flow2<T> {
    return FlowChannels.consumeAsFlow(channel)
}

fun <T> sample(flow: Flow2<T>, periodMillis: Long): Flow2<T> {
    return FlowTimers.sample(flow, periodMillis)
}

fun <T> cancellable(flow: Flow2<T>): Flow2<T> {
    return FlowCancellation.cancellable(flow)
}

/**
 * The count is forwarded unchecked, so zero or negative values are handled, or rejected, by
 * FlowOperatorsKt.take.
 */
fun <T> take(flow: Flow2<T>, count: Int): Flow2<T> {
    return FlowOperatorsKt.take(flow, count)
}

fun <T> filter(flow: Flow2<T>, predicate: suspend (T) -> Boolean): Flow2<T> {
    return FlowOperatorsKt3.filter(flow, predicate)
}

suspend fun <T> emitAll(emitter: FlowCollector<T>, flow: Flow2<T>) {
    FlowCollectors.emitAll(emitter, flow)
}

suspend fun <T> emitAllChannel(emitter: FlowCollector<T>, channel: Channel2<T>) {
    FlowChannels.emitAllChannel(emitter, channel)
}

/**
 * Works as an extension on a collector of any element type, and the completion itself happens in
 * FlowEmitters.completeEmitter.
 */
fun FlowCollector<*>.complete() {
    FlowEmitters.completeEmitter(this)
}

/**
 * Forwards to FlowOperatorsKt3.filterNotNull, so that call, not the function's name, decides what
 * is done to the flow.
 */
fun <T> materialize(flow: Flow2<T>): Flow2<T> {
    return FlowOperatorsKt3.filterNotNull(flow)
}

suspend fun <T> first(flow: Flow2<T>): T {
    return FlowTerminals.first(flow)
}

suspend fun <T> firstWhere(flow: Flow2<T>, predicate: suspend (T) -> Boolean): T {
    return FlowTerminals.firstWhere(flow, predicate)
}

suspend fun <T> lastWhere(flow: Flow2<T>, predicate: suspend (T) -> Boolean): T {
    return FlowTerminals.lastWhere(flow, predicate)
}

/**
 * Returns a Channel2 of Unit from FlowTimers.ticker, tied to the given scope, rather than a flow.
 */
fun ticker(scope: CoroutineScope, periodMillis: Long): Channel2<Unit> {
    return FlowTimers.ticker(scope, periodMillis)
}

/**
 * Delegates to FlowBuilders2.channelFlow and passes the block unchanged.
 */
fun <T> callbackFlowBuilder(block: suspend FlowCollector<T>.() -> Unit): Flow2<T> {
    return FlowBuilders2.channelFlow(block)
}

/**
 * The transform takes one value from each input flow and is passed, together with both flows, to
 * CombineKt.zip.
 */
fun <T1, T2, R> zip(
    first: Flow2<T1>,
    second: Flow2<T2>,
    transform: suspend (T1, T2) -> R
): Flow2<R> {
    return CombineKt.zip(first, second, transform)
}
