/*
 * Defines a checked exception that keeps an integer error code, an optional Bundle of extras and a
 * timestamp alongside the usual message and cause, all fixed at construction.
 */
package unnamed;

import android.os.Bundle;

/**
 * An {@link Exception} carrying an error code, optional extras and a timestamp.
 */
public class BundledException extends Exception {
    
    /**
     * Each key comes from Util.y0 with its own index, 0 through 5.
     */
    private static final String KEY_MESSAGE = Util.y0(0);
    private static final String KEY_CAUSE = Util.y0(1);
    private static final String KEY_CODE = Util.y0(2);
    private static final String KEY_EXTRAS = Util.y0(3);
    private static final String KEY_TIMESTAMP = Util.y0(4);
    private static final String KEY_STACK_TRACE = Util.y0(5);
    
    public final int errorCode;
    
    public final Bundle extras;
    public final long timestamp;
    
    protected BundledException(String message, Throwable cause, int errorCode, Bundle extras, long timestamp) {
        super(message, cause);
        this.errorCode = errorCode;
        this.extras = extras;
        this.timestamp = timestamp;
    }
}
