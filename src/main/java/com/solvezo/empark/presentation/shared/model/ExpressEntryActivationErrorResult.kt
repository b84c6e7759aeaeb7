/*
 * Serializable value holding an error message, so it can travel wherever Java serialization is
 * required.
 */
package com.solvezo.empark.presentation.shared.model

import java.io.Serializable

data class ExpressEntryActivationErrorResult(val message: String) : Serializable
