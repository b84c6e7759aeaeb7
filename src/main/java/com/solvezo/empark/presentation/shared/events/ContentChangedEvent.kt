/*
 * Immutable holder of one boolean result, passed as a content-changed event object.
 */
package com.solvezo.empark.presentation.shared.events

class ContentChangedEvent(val result: Boolean)
