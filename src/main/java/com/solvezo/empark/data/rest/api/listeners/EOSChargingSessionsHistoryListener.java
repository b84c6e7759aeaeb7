/*
 * Response listener typed to EOSChargingSessionsHistory, the result of a charging sessions history
 * query.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.charging_session.EOSChargingSessionsHistory;

public interface EOSChargingSessionsHistoryListener extends EOSRestApiResponseListener<EOSChargingSessionsHistory> {
}
