/*
 * Holds the disclaimer text that a PaymentMethodModel wraps as a TYPE_DISCLAIMER row.
 */
package com.solvezo.empark.presentation.payment_methods.viewmodels

class ListMicrocopyModel(val microcopyText: String)
