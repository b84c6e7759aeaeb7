/*
 * Kinds of object that a selection can refer to.
 */
package com.solvezo.empark.data.enums;

public enum EOSSelectableObject {
    VEHICLES,
    MUNICIPAL_CONTEXT,
    BASE_POSITION_INFO,
    COST_TIME
}
