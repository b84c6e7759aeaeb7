/*
 * Holds a subscription request that is built from a JSON object, written back to one, and exposed
 * through ISubscription. The JSON constructor reads the tokens, card number, status and
 * description, and then the optional nested created_at date and plate list. toJSONObject writes
 * the same keys in the same shapes, so its output can be read back by the constructor. The
 * creation date is kept twice: as a transient parsed Date and as a serializable EOSDateObject.
 * getCreatedDate rebuilds the Date from the EOSDateObject whenever the cached value is absent, for
 * example after Java deserialization.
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

public class EOSSubscriptionRequest implements ISubscription, Serializable {
    private static final String DESCRIPTION = "description";
    private static final String CARD_NUMBER = "card_number";
    private static final String CONTEXT_TOKEN = "context_token";
    private static final String ACCOUNT_TOKEN = "account_token";
    private static final String PLATES = "plates";
    private static final String TOKEN = "token";
    private static final String DATE_KEY = "date";
    private static final String STATUS = "status";
    private static final String CREATED_AT = "created_at";

    private String description;
    private String card_number;
    private String context_token;
    private String account_token;
    private List<EOSPlateRegistration> plates;
    private String token;
    private EOSDateObject created_at;
    private EOSSubscriptionRequestStatus status;

    /**
     * Skipped by Java serialization, so it is null after deserialization until getCreatedDate
     * parses it again from created_at.
     */
    private transient Date createdDate;

    public EOSSubscriptionRequest() {
    }

    /**
     * The six scalar keys are required, because org.json getString throws JSONException when a key
     * is missing or null. created_at and plates are optional. A status name that matches no enum
     * constant makes setStatus throw IllegalArgumentException.
     */
    public EOSSubscriptionRequest(JSONObject json) throws JSONException {
        setAccountToken(json.getString(ACCOUNT_TOKEN));
        setCardNumber(json.getString(CARD_NUMBER));
        setContextToken(json.getString(CONTEXT_TOKEN));
        setStatus(json.getString(STATUS));
        setDescription(json.getString(DESCRIPTION));
        setToken(json.getString(TOKEN));
        // created_at must be an object holding a "date" string, and both date fields are filled
        // from that one string.
        if (!json.isNull(CREATED_AT)) {
            JSONObject jsonObject = json.getJSONObject(CREATED_AT);
            setCreatedDate(DateFormatter.getInstance().parse(jsonObject.getString(DATE_KEY)));
            setCreated_at(new EOSDateObject(jsonObject.getString(DATE_KEY)));
        }
        // An absent or null plates key leaves the list null rather than empty.
        if (!json.isNull(PLATES)) {
            setPlates(new ArrayList<EOSPlateRegistration>());
            JSONArray array = json.getJSONArray(PLATES);
            for (int i = 0; i < array.length(); i++) {
                getPlates().add(new EOSPlateRegistration(array.getJSONObject(i)));
            }
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(DESCRIPTION, getDescription());
        json.put(CARD_NUMBER, getCardNumber());
        json.put(CONTEXT_TOKEN, getContextToken());
        json.put(ACCOUNT_TOKEN, getAccountToken());
        // Each plate is written as its own JSON object, the shape the constructor reads back;
        // null plates leave the key out.
        if (getPlates() != null) {
            JSONArray array = new JSONArray();
            for (EOSPlateRegistration plate : getPlates()) {
                array.put(plate.toJSONObject());
            }
            json.put(PLATES, array);
        }
        json.put(STATUS, getStatus());
        json.put(TOKEN, getToken());

        // getCreatedDate may parse the date from created_at here, so a request that only has
        // created_at still writes it back out.
        if (getCreatedDate() != null) {
            JSONObject jsonCreatedAt = new JSONObject();
            jsonCreatedAt.put(DATE_KEY, DateFormatter.getInstance().format(getCreatedDate()));
            json.put(CREATED_AT, jsonCreatedAt);
        }

        return json;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCardNumber() {
        return card_number;
    }

    public void setCardNumber(String card_number) {
        this.card_number = card_number;
    }

    public String getContextToken() {
        return context_token;
    }

    public void setContextToken(String context_token) {
        this.context_token = context_token;
    }

    public String getAccountToken() {
        return account_token;
    }

    public void setAccountToken(String account_token) {
        this.account_token = account_token;
    }

    public List<EOSPlateRegistration> getPlates() {
        return plates;
    }

    public void setPlates(List<EOSPlateRegistration> plates) {
        this.plates = plates;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Parses created_at.date once and caches the result. The transient field then becomes non-null
     * again after deserialization, and later calls skip the parse.
     */
    public Date getCreatedDate() {
        if (createdDate == null && created_at != null)
            createdDate = DateFormatter.getInstance().parse(created_at.date);
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public EOSSubscriptionRequestStatus getStatus() {
        return status;
    }

    /**
     * A fixed limit of one plate, no matter what the plates list holds.
     */
    public int getMaxAllowedPlates() {
        return 1;
    }

    /**
     * Enum.valueOf needs an exact constant name: null throws NullPointerException, and an unknown
     * name throws IllegalArgumentException.
     */
    public void setStatus(String statusName) {
        status = EOSSubscriptionRequestStatus.valueOf(statusName);
    }

    /**
     * This does not reset createdDate. An already cached Date keeps winning in getCreatedDate over
     * the new value.
     */
    public void setCreated_at(EOSDateObject created_at) {
        this.created_at = created_at;
    }

    /**
     * Delegates so that ISubscription callers get the same lazily parsed date.
     */
    @Override
    public Date getDate() {
        return getCreatedDate();
    }
}
