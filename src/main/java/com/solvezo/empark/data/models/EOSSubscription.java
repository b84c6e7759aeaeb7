/*
 * An approved subscription of an account within a context, with its plates and its creation and
 * activation dates. The JSON constructor requires the token, description, plate settings and the
 * account and context keys, and accepts absent dates and plates; toJSONObject writes the same keys
 * back. As an ISubscription it reports activation as its date, a fixed approved status and no card
 * number.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSSubscriptionRequestStatus;
import com.solvezo.empark.utils.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EOSSubscription implements ISubscription, Serializable {

    private static final String CREATED_AT = "created_at";
    private static final String ACTIVATED_AT = "activated_at";
    private static final String DATE_KEY = "date";
    private static final String PLATES = "plates";
    private static final String ACCOUNT_TOKEN = "account_token";
    private static final String CONTEXT_TOKEN = "context_token";
    private static final String MAX_PLATES = "max_plates";
    private static final String PLATES_UPDATABLE = "plates_updatable";
    private static final String REQUEST_TOKEN = "request_token";
    private static final String TOKEN = "token";
    private static final String DESCRIPTION = "description";

    private String context_token;
    private String account_token;
    private String description;

    /**
     * Null when the payload had no plates; otherwise it holds one entry per array element and is
     * empty when the array was empty.
     */
    private List<EOSPlateRegistration> plates;
    private boolean plates_updatable;
    /**
     * Read from max_plates and returned by getMaxAllowedPlates.
     */
    private int max_plates;
    private String request_token;
    private String token;
    //Dates
    private DateObject created_at;
    /**
     * Parsed dates are kept in transient fields, so Java serialization of a subscription does not
     * carry them; the JSON constructor does not fill the date objects beside them.
     */
    private transient Date createdDate;
    private DateObject activated_at;
    private transient Date activatedDate;

    private class DateObject implements Serializable {

        private static final long serialVersionUID = 3138413208574114955L;
        String date;
    }

    /**
     * Required keys are read first; getString, getInt and getBoolean throw JSONException if any
     * key is missing or has the wrong type, so a partial payload yields no object.
     */
    public EOSSubscription(JSONObject jObject) throws JSONException {
        setAccountToken(jObject.getString(ACCOUNT_TOKEN));
        setContextToken(jObject.getString(CONTEXT_TOKEN));
        setMaxPlates(jObject.getInt(MAX_PLATES));
        setPlatesUpdatable(jObject.getBoolean(PLATES_UPDATABLE));
        setRequest(jObject.getString(REQUEST_TOKEN));
        setToken(jObject.getString(TOKEN));
        setDescription(jObject.getString(DESCRIPTION));

        // isNull is true for a missing key or an explicit JSON null, which leaves the date null;
        // otherwise DateFormatter parses the nested {"date": ...} string.
        if (!jObject.isNull(CREATED_AT)) {
            JSONObject jObjectCreatedAt = jObject.getJSONObject(CREATED_AT);
            setCreatedDate(DateFormatter.getInstance().parseDate(jObjectCreatedAt.getString(DATE_KEY)));
        }

        if (!jObject.isNull(ACTIVATED_AT)) {
            JSONObject jObjectActivatedAt = jObject.getJSONObject(ACTIVATED_AT);
            setActivatedDate(DateFormatter.getInstance().parseDate(jObjectActivatedAt.getString(DATE_KEY)));
        }

        // Each element must be a JSON object; EOSPlateRegistration parses it.
        if (!jObject.isNull(PLATES)) {
            setPlates(new ArrayList<EOSPlateRegistration>());
            JSONArray jArray = jObject.getJSONArray(PLATES);

            for (int i = 0; i < jArray.length(); i++) {
                getPlates().add(new EOSPlateRegistration(jArray.getJSONObject(i)));
            }
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(DESCRIPTION, this.getDescription());
        jsonObject.put(PLATES_UPDATABLE, this.isPlatesUpdatable());
        // Each plate is written as its own JSON object, the shape the constructor reads back;
        // null plates leave the key out.
        if (this.getPlates() != null) {
            JSONArray jArrayPlates = new JSONArray();
            for (EOSPlateRegistration plate : this.getPlates()) {
                jArrayPlates.put(plate.toJSONObject());
            }
            jsonObject.put(PLATES, jArrayPlates);
        }
        jsonObject.put(MAX_PLATES, this.getMaxAllowedPlates());
        // The request token is written under request_token, the key the constructor passes to
        // setRequest.
        jsonObject.put(REQUEST_TOKEN, this.getRequest());
        jsonObject.put(TOKEN, this.getToken());
        jsonObject.put(ACCOUNT_TOKEN, this.getAccountToken());
        jsonObject.put(CONTEXT_TOKEN, this.getContextToken());

        // The dates go out nested as {"created_at": {"date": ...}} and {"activated_at": {"date":
        // ...}}, matching what the constructor reads.
        JSONObject jObjectCreatedAt = new JSONObject();
        jObjectCreatedAt.put(DATE_KEY, DateFormatter.getInstance().formatDate(this.getCreatedDate()));
        jsonObject.put(CREATED_AT, jObjectCreatedAt);

        JSONObject jObjectActivatedAt = new JSONObject();
        jObjectActivatedAt.put(DATE_KEY, DateFormatter.getInstance().formatDate(this.getActivatedDate()));
        jsonObject.put(ACTIVATED_AT, jObjectActivatedAt);

        return jsonObject;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getAccountToken() {
        return account_token;
    }

    public void setAccountToken(String accountToken) {
        this.account_token = accountToken;
    }

    @Override
    public List<EOSPlateRegistration> getPlates() {
        return plates;
    }

    public void setPlates(List<EOSPlateRegistration> plates) {
        this.plates = plates;
    }

    public boolean isPlatesUpdatable() {
        return plates_updatable;
    }

    public void setPlatesUpdatable(boolean platesUpdatable) {
        this.plates_updatable = platesUpdatable;
    }

    @Override
    public String getContextToken() {
        return context_token;
    }

    /**
     * The date of an approved subscription is its activation, so this returns null when the
     * payload had no activated_at.
     */
    @Override
    public Date getDate() {
        return getActivatedDate();
    }

    /**
     * Fixed value: a subscription object stands for an already approved request, so it never
     * reports another status.
     */
    @Override
    public EOSSubscriptionRequestStatus getStatus() {
        return EOSSubscriptionRequestStatus.APPROVED;
    }

    /**
     * A subscription carries no card, so this is always null.
     */
    @Override
    public String getCardNumber() {

        return null;
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setContextToken(String contextToken) {
        this.context_token = contextToken;
    }

    /**
     * Returns the request token the subscription came from.
     */
    public String getRequest() {
        return request_token;
    }

    public void setRequest(String request) {
        this.request_token = request;
    }

    public void setToken(String subscriptionToken) {
        this.token = subscriptionToken;
    }

    @Override
    public int getMaxAllowedPlates() {
        return max_plates;
    }

    public void setMaxPlates(int maxPlates) {
        this.max_plates = maxPlates;
    }

    /*
     * Dates
     */

    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Setting these dates changes getDate and the JSON output, but not Java serialization.
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getActivatedDate() {
        return activatedDate;
    }

    public void setActivatedDate(Date activatedDate) {
        this.activatedDate = activatedDate;
    }
}
