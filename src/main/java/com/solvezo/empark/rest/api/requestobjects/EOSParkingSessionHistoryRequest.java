/*
 * Holds the account and session state filter for a parking session history query and renders them
 * as a URL query string.
 */
package com.solvezo.empark.rest.api.requestobjects;

public class EOSParkingSessionHistoryRequest {

  public final String account;
  public final String session_state;

  public EOSParkingSessionHistoryRequest(String account, String session_state) {
    this.account = account;
    this.session_state = session_state;
  }

  @Override
  public String toString() {
    // For account "A1" and state "active" this yields "?account=A1&session_state=active"; a null
    // field appears as "null".
    return "?account=" + account + "&session_state=" + session_state;
  }
}
