/*
 * Pairs an account email with its token. It is built either directly or from JSON, where both keys
 * are required, and written back under the same token and email keys the JSON constructor reads.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSRegisteredAccount implements Serializable {

	private static final long serialVersionUID = -2251627879304868531L;

	private static final String TOKEN_KEY = "token";
	private static final String EMAIL_KEY = "email";

	private String token;
	public String email;

	/**
	 * Arguments come email first, then token, the reverse of the order in which they are stored.
	 */
	public EOSRegisteredAccount(String email, String token) {		
		setToken(token);
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	public EOSRegisteredAccount (JSONObject jObject) throws JSONException {
		this.setToken(jObject.getString(TOKEN_KEY));
		this.email = jObject.getString(EMAIL_KEY);
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();		
		jsonObject.put(TOKEN_KEY, this.getToken());
		jsonObject.put(EMAIL_KEY, this.email);
		return jsonObject;
	}
}
