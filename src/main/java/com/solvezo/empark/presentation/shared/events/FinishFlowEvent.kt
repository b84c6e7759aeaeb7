/*
 * Marker interface with no members, so any implementing type can be handled as this event.
 */
package com.solvezo.empark.presentation.shared.events

interface FinishFlowEvent
