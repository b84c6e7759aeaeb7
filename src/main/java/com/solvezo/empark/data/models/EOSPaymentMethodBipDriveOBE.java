/*
 * Read-only Bip Drive on-board equipment record built from JSON: the constructor requires the
 * creation_date object plus the pan, client_code and state keys, and throws JSONException if any
 * is missing. Getters expose the parsed values, and there is no write path back to JSON.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.utils.DateFormatter;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSPaymentMethodBipDriveOBE implements Serializable {

    private static final long serialVersionUID = -6719360838166595165L;
    private final String CREATION_DATE_KEY = "creation_date";
    private final String DATE_KEY = "date";
    private final String PAN_KEY = "pan";
    private final String CLIENT_CODE_KEY = "client_code";
    private final String STATE_KEY = "state";

    private EOSDateObject creation_date;
    private String pan;
    private String client_code;
    private String state;

    private Date createdDate;

    public EOSPaymentMethodBipDriveOBE(JSONObject jObject) throws JSONException{

        // The creation date arrives nested as {"creation_date": {"date": ...}}; only the inner
        // string is parsed, through the shared DateFormatter, into createdDate.
        JSONObject jCreationdate = jObject.getJSONObject(CREATION_DATE_KEY);
        this.createdDate = DateFormatter.getInstance().parseDate(jCreationdate.getString(DATE_KEY));

        this.pan = jObject.getString(PAN_KEY);
        this.client_code = jObject.getString(CLIENT_CODE_KEY);
        this.state = jObject.getString(STATE_KEY);
    }

    public Date getCreatedDate(){ return this.createdDate; }
    public String getPan(){ return this.pan; }
    public String getClientCode(){ return this.client_code; }
    public String getState(){ return this.state; }
}
