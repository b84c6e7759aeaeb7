package com.solvezo.empark.data.rest.exceptions;

/**
 * <p>
 *     This exception is related to a business error.
 * </p>
 */
public class EOSErrorException extends Exception {

    /**
     * Constructor by default.
     */
    public EOSErrorException() {
        // Leaves the detail message null; use the other constructor when the business error needs
        // a description.
        super();
    }

    /**
     * Constructor with details argument.
     *
     * @param detailMessage
     *         the details.
     */
    public EOSErrorException(final String detailMessage) {
        // The message is what getMessage later returns.
        super(detailMessage);
    }
}
