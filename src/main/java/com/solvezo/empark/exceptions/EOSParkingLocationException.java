/*
 * A checked exception with a fixed serial version, which only its no-argument constructor can
 * create from outside.
 */
package com.solvezo.empark.exceptions;

public class EOSParkingLocationException  extends Exception {
    private static final long serialVersionUID = 6483322236165581234L;

    public EOSParkingLocationException() {
    }

    private EOSParkingLocationException(String errorMessage) {
        super(errorMessage);

    }

}
