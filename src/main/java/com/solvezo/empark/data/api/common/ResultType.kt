/*
 * A two-state outcome, of which Result treats only OK as success.
 */
package com.solvezo.empark.data.api.common

enum class ResultType {
  OK,
  ERROR
}
