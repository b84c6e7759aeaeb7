/*
 * Holds one cached composable lambda that renders ScopedContent for a scope and skips when nothing
 * changed.
 */
package unnamed

object ScopedContentSingletons {
    val scopedContentLambda: Function3<ContentScope, ComposeRecorder, Int, Unit> = createComposableLambda(
        -1783408023,
        false
    ) { scope: ContentScope, recorder: ComposeRecorder, changed: Int ->
        var dirty = changed
        // When the caller passed no change bits for scope, recorder is asked: 4 marks scope as
        // changed, 2 as unchanged. Skipping needs the masked bits to equal 18, which includes that
        // 2.
        if (dirty and 0xe == 0) {
            dirty = dirty or (if (recorder.hasChanged(scope)) 4 else 2)
        }
        if (dirty and 0x5b == 18 && recorder.isSkipping()) {
            recorder.skipRemainingGroup()
        } else {
            ScopedContent(
                scope,
                null,
                null,
                null,
                null,
                null,
                0.0f,
                null,
                false,
                recorder,
                dirty and 0xe,
                255
            )
        }
    }
}
