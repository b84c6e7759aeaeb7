/*
 * Response listener typed to EOSChargingSessionDetails, used for both session details and status.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.charging_session.EOSChargingSessionDetails;

public interface EOSChargingSessionDetailsListener extends EOSRestApiResponseListener<EOSChargingSessionDetails> {
}
