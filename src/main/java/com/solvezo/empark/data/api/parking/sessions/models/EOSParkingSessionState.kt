/*
 * Lists the two states a parking session can be in: active or closed.
 */
package com.solvezo.empark.data.api.parking.sessions.models

enum class EOSParkingSessionState {
  ACTIVE,
  CLOSED
}
