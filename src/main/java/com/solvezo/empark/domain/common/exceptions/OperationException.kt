/*
 * A runtime exception that needs a message and may wrap a causing exception.
 */
package com.solvezo.empark.domain.common.exceptions

class OperationException(message: String, exception: Exception? = null) : RuntimeException(message, exception)
