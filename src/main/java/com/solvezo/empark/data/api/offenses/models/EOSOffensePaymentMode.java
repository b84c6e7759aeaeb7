/*
 * The two values sent as payment_mode in the offense payment models.
 */
package com.solvezo.empark.data.api.offenses.models;

public enum EOSOffensePaymentMode {
    PAY_OFFENSE,
    PAY_ALL
}
