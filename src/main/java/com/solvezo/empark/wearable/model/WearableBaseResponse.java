/*
 * Pairs a type string with an untyped payload; both fields are public and mutable.
 */
package com.solvezo.empark.wearable.model;

public class WearableBaseResponse {

    public String type;
    public Object payload;

    public WearableBaseResponse(String type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
