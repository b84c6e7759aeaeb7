/*
 * Runs a block on an executor, inside a trace section when tracing is on, and returns a
 * TracedFuture for its outcome. The holder starts at IN_PROGRESS. The task writes SUCCESS, or
 * Failure with the thrown error, to both the holder and the delegate future's completer.
 */
package unnamed

import java.util.concurrent.Executor

fun traceFuture(tracer: Tracer, label: String, executor: Executor, block: () -> Unit): TracedFuture {
	val completerHolder = FutureCompleterHolder<TracedFuture.State>(TracedFuture.IN_PROGRESS)

	val delegateFuture = FutureBuilder.getFuture<TracedFuture.State?> { completer ->
		submitWithCompleter(executor, tracer, label, block, completerHolder, completer)
	}
	return TracedFutureResult(completerHolder, delegateFuture)
}

private fun submitWithCompleter(
	executor: Executor,
	tracer: Tracer,
	methodName: String,
	block: () -> Unit,
	completerHolder: FutureCompleterHolder<TracedFuture.State>,
	completer: FutureBuilder.Completer<TracedFuture.State?>
) {
	executor.execute {
		// The enabled flag is read once, so beginSection and endSection stay paired even if the
		// tracer's state changes during the block.
		val isTracingEnabled = tracer.isEnabled
		try {
			if (isTracingEnabled) {
				tracer.beginSection(methodName)
			}
			try {
				block()

				completerHolder.setValue(TracedFuture.SUCCESS)
				completer.set(TracedFuture.SUCCESS)
			} catch (error: Throwable) {
				completerHolder.setValue(TracedFuture.State.Failure(error))
				completer.setException(error)
			}
		} finally {
			if (isTracingEnabled) {
				tracer.endSection()
			}
		}
	}
}
