/*
 * Three offense types, BY_REFERENCE, BY_PLATE and NOT_AVAILABLE, as plain constants.
 */
package com.solvezo.empark.data.api.offenses.models;

public enum EOSOffenseType {

    BY_REFERENCE,
    BY_PLATE,
    NOT_AVAILABLE
}
