/*
 * Passes handwriting gesture calls to activeDelegate only while it is non-null. Both overrides are
 * final, so subclasses cannot change this forwarding.
 */
package unnamed

import android.os.CancellationSignal
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InputConnection
import android.view.inputmethod.PreviewableHandwritingGesture
import java.util.concurrent.Executor
import java.util.function.IntConsumer

/**
 * Forwards handwriting gestures to the wrapped [InputConnection] while it is still open.
 */
private open class HandwritingInputConnection(
    delegate: InputConnection,
    onConnectionClosed: (ClosableInputConnection) -> Unit
) : CommitContentConnection(delegate, onConnectionClosed) {

    final override fun performHandwritingGesture(
        gesture: HandwritingGesture,
        executor: Executor?,
        consumer: IntConsumer?
    ) {
        // When activeDelegate is null nothing runs, so the consumer is never called and the caller
        // gets no result code.
        activeDelegate?.performHandwritingGesture(gesture, executor, consumer)
    }

    final override fun previewHandwritingGesture(
        gesture: PreviewableHandwritingGesture,
        cancellationSignal: CancellationSignal?
    ): Boolean {
        // A null activeDelegate reports false, the same as a delegate that declined the preview.
        return activeDelegate?.previewHandwritingGesture(
            gesture,
            cancellationSignal
        ) ?: false
    }
}
