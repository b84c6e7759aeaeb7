/*
 * Checked exception that carries an integer error code with its message and cause.
 */
package unnamed;

public class CodedException extends Exception {

    private final int errorCode;

    public CodedException(int errorCode, String message, Throwable cause) {

        super(message, cause);
        this.errorCode = errorCode;
    }
}
