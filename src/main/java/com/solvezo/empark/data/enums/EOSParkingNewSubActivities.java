/*
 * Sub-steps of a new parking, each with a fixed number 1 to 4, independent of ordinal.
 */
package com.solvezo.empark.data.enums;

public enum EOSParkingNewSubActivities {
    VEHICLE(1), MUNICIPAL_CONTEXT(2), POSITION_INFO(3), COST_TIME(4);

    private final int value;

    EOSParkingNewSubActivities(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
