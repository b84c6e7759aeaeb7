package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Capture step that runs the start actions, the capture itself and the finishing actions in sequence.
 */
public class CaptureRequestTask extends BaseCaptureStep {
    /**
     * Factory that performs the capture itself in the middle stage, between start and finish.
     */
    private final CaptureFactories.CameraCaptureFactory captureFactory;

    CaptureRequestTask(CaptureContext captureContext, CaptureFactories.CameraCaptureFactory captureFactory) {
        super(captureContext);
        this.captureFactory = captureFactory;
    }

    /**
     * Returns the capture limit option of the config, 100 if it is not set.
     */
    private int getCaptureLimit(CaptureSettings captureConfig) {
        // Falls back to 100 when the config does not set a capture limit.
        Integer captureLimit = captureConfig.getOptions().retrieveOption(CaptureSettings.OPTION_CAPTURE_LIMIT, 100);
        // Unboxing a null Integer would throw at the return anyway, so this only makes that
        // failure explicit.
        Objects.requireNonNull(captureLimit);
        return captureLimit;
    }

    /**
     * Returns the capture offset option of the config, 0 if it is not set.
     */
    private int getCaptureOffset(CaptureSettings captureConfig) {
        // Falls back to 0 when the config does not set a capture offset.
        Integer captureOffset = captureConfig.getOptions().retrieveOption(CaptureSettings.OPTION_CAPTURE_OFFSET, 0);
        Objects.requireNonNull(captureOffset);
        return captureOffset;
    }

    @Override
    public ListenableFuture<List<Void>> submitCaptures(final List<CaptureSettings> captureConfigs, int sessionProcessorCaptureCallbackId, final int captureRequestId) {
        // Exactly one config is accepted. An empty list or two or more configs fail here, before
        // any actions are prepared.
        ArgumentChecks.checkArgument(
                captureConfigs.size() == 1,
                "Only support one capture config.");

        // This one future is handed to both startActions and finishActions, so start and finish
        // are called on the same AsyncActions instance.
        final ListenableFuture<AsyncActions> future = prepareActions(sessionProcessorCaptureCallbackId, captureRequestId);
        // Each stage runs only after the previous future succeeds. A failure in start or capture
        // skips finish. The result list always holds one element.
        return FutureHelpers.allAsList(Collections.singletonList(ChainedFuture.from(future)
                .transformAsync(actions -> startActions(future, actions), DirectExecutors.get())
                .transformAsync(input -> startCapture(captureConfigs, input), DirectExecutors.get())
                .transformAsync(input -> finishActions(future, input), DirectExecutors.get())));
    }

    /**
     * This stage runs after the future has completed, so get() returns at once and yields the same
     * value as actions.
     */
    private static ListenableFuture<Void> startActions(ListenableFuture<AsyncActions> future, AsyncActions actions) throws Exception {
        return future.get().start();
    }

    /**
     * Runs the capture with the limit and offset of the first config.
     */
    private ListenableFuture<Void> startCapture(List<CaptureSettings> captureConfigs, Void unused) {
        // Limit and offset both come from the only config. With no options set, this is
        // capture(100, 0).
        return captureFactory.capture(
                getCaptureLimit((captureConfigs.get(0))),
                getCaptureOffset(captureConfigs.get(0)));
    }

    /**
     * The future finished before the chain began, so get() does not block here.
     */
    private static ListenableFuture<Void> finishActions(ListenableFuture<AsyncActions> future, Void unused) throws Exception {
        return future.get().finish();
    }
}
