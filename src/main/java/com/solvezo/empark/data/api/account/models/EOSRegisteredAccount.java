/*
 * Holds an email and token pair that can round-trip through org.json and Java serialization.
 * toJSONObject writes both values under fixed keys and the JSONObject constructor reads them back
 * from those same keys. The key constants must therefore match any JSON already stored.
 */
package com.solvezo.empark.data.api.account.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class EOSRegisteredAccount implements Serializable {

    /**
     * Fixed so that serialized instances still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = -2251627879304868531L;

    private static final String EMAIL_KEY = "email";
    private static final String TOKEN_KEY = "token";

    private String token;
    public String email;

    public EOSRegisteredAccount(String email, String token) {
        this.setToken(token);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * org.json's put with a null value removes the key, so an account with a null email or token
     * produces JSON that the constructor below rejects.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(TOKEN_KEY, getToken());
        jsonObject.put(EMAIL_KEY, email);

        return jsonObject;
    }

    /**
     * getString throws JSONException when either key is absent, so incomplete objects fail here
     * instead of yielding null fields.
     */
    public EOSRegisteredAccount(JSONObject jsonObject) throws JSONException {
        this.setToken(jsonObject.getString(TOKEN_KEY));
        this.email = jsonObject.getString(EMAIL_KEY);
    }
}
