/*
 * Holds the account, session state and an optional owner token for a parking session query, and
 * renders them as a URL query string.
 */
package com.solvezo.empark.rest.api.requestobjects;

/**
 * 
 * EOS parkingsession object
 *
 */
public class EOSParkingSessionRequest {

  public final String account;
  public final String session_state;
  public final Integer owner_token;

  public EOSParkingSessionRequest(String account, String session_state, Integer owner_token) {
    this.account = account;
    this.session_state = session_state;
    this.owner_token = owner_token;
  }

  @Override
  public String toString() {
    // When owner_token is null the owner pair is left out, e.g.
    // "?account=A1&session_state=active"; with 7 it appends "&parking_context_owner_token=7".
    return "?account=" + account + "&session_state=" + session_state + 
            (owner_token == null ? "" : "&parking_context_owner_token=" + owner_token);
  }
}
