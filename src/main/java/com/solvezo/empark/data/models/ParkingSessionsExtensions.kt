package com.solvezo.empark.data.models

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import unnamed.ParkingTimeRemaining

// Keeps only the sessions that still have time remaining
fun List<EOSParkingSessionResponse>.filterOutTimedOutOnStreetParkingSessions(): List<EOSParkingSessionResponse> {
    return filter {
        // A session with exactly zero remaining is treated as timed out and dropped.
        ParkingTimeRemaining.instance.getRemaining(it) > 0
    }
}
