/*
 * Holds parking session query parameters and renders them as a URL query string.
 */
package com.solvezo.empark.data.rest.api.requestobjects;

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
        // The output starts with "?". A null owner_token drops the last pair, so
        // ("a1","open",null) gives "?account=a1&session_state=open", and an owner_token of 7
        // appends "&parking_context_owner_token=7".
        return "?"
                + "account=" + account
                + "&session_state=" + session_state
                + (owner_token == null ? "" : "&parking_context_owner_token=" + owner_token);
    }
}
