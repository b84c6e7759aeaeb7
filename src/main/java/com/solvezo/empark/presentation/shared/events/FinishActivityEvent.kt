/*
 * Immutable holder of one boolean result, passed as a finish-activity event object.
 */
package com.solvezo.empark.presentation.shared.events

class FinishActivityEvent(val result: Boolean)
