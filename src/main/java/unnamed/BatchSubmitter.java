/*
 * Declares an asynchronous batch submission contract with start and stop lifecycle calls.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface BatchSubmitter {
    ListenableFuture<Void> submitBatch(List<Kv> captureConfigs);

    void start();

    void stop();
}
