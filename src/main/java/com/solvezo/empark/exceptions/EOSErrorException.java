/*
 * A checked exception that can carry an optional error message.
 */
package com.solvezo.empark.exceptions;

public class EOSErrorException extends Exception {
    public EOSErrorException() {
    }

    public EOSErrorException(String errorMessage) {
        super(errorMessage);
    }
}
