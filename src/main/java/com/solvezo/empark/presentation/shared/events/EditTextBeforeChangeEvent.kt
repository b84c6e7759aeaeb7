/*
 * Immutable holder of one boolean result, sent as an event before an edit-text change.
 */
package com.solvezo.empark.presentation.shared.events

class EditTextBeforeChangeEvent(val result: Boolean)
