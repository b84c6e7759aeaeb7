/*
 * Factory object handed to fq0.a to create the shared EOSRestApiChargingSession; each call to
 * invoke makes a new instance through the public ou0 constructor with null.
 */
package com.solvezo.empark.data.rest;

import org.jetbrains.annotations.NotNull;

import unnamed.kt0;
import unnamed.tu0;

final class EOSRestApiChargingSessionInstanceFactory extends tu0 implements kt0<EOSRestApiChargingSession> {
    public final static EOSRestApiChargingSessionInstanceFactory INSTANCE = new EOSRestApiChargingSessionInstanceFactory();

    @NotNull
    public final EOSRestApiChargingSession invoke() {
        return new EOSRestApiChargingSession(null);
    }

    EOSRestApiChargingSessionInstanceFactory() {
        super(0);
    }
}
