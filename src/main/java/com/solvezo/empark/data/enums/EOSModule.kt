/*
 * Maps each module constant to the string name it is identified by.
 */
package com.solvezo.empark.data.enums

enum class EOSModule(val moduleName: String) {
    Occupancy("OCCUPANCY")
}
