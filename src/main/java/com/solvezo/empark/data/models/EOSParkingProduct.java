/*
 * Models a parking product: fee, cost, description, token, plate settings, linked plates, position
 * tokens and up to four dates, read from and written back to org.json objects. The JSON
 * constructor parses each date's nested "date" string straight into a transient Date cache through
 * its setter and leaves the DateObject fields unset. The Date getters parse from a DateObject only
 * when the cache is empty and that DateObject is set. Dates therefore survive Java serialization
 * only when a DateObject holds them. toJSONObject reads every value back through the getters, so
 * each date is written as a "date" string inside a nested object, formatted by
 * DateFormatter.formatForJson.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.utils.DateFormatter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable with a fixed serialVersionUID, so instances can go through Java
 * serialization; for that to succeed, the fee, plate registrations and DateObject values it holds
 * must be serializable too.
 */
public class EOSParkingProduct implements Serializable {

    /**
     * Keys of the JSON object the constructor reads and toJSONObject writes; created_at,
     * valid_from, activated_at and valid_to each name a nested object whose DATE_KEY entry holds
     * the date string.
     */
    private static final String FEE = "fee";
    private static final String PLATES_UPDATABLE = "plates_updatable";
    private static final String ALLOWED_PLATES = "allowed_plates";
    private static final String ALLOWED_PLATES_MAX = "max_allowed_plates";
    private static final String DESC = "description";
    private static final String COST = "cost";
    private static final String CREATED_AT = "created_at";
    private static final String VALID_FROM = "valid_from";
    private static final String ACTIVATED_AT = "activated_at";
    private static final String VALID_TO = "valid_to";
    private static final String POSITION_TOKENS = "position_tokens";
    private static final String TOKEN = "token";
    private static final String DATE_KEY = "date";

    private boolean plates_updatable;
    private String description;
    private String token;
    /**
     * Upper bound on linked plates as sent in the JSON; nothing in this class compares
     * allowed_plates against it.
     */
    private int max_allowed_plates;
    /**
     * Boxed, so it is null on an instance made with the no-argument constructor; the JSON
     * constructor always fills it from a required number.
     */
    private Double cost;

    private EOSFareFee fee;
    /**
     * Raw date holders that the JSON constructor never sets; only setCreatedAt, setActivatedAt and
     * setValidTo do, and valid_from has no setter here.
     */
    private DateObject created_at;
    private DateObject valid_from;
    private DateObject activated_at;
    private DateObject valid_to;
    /**
     * Null when the JSON has no allowed_plates entry or holds JSON null, and toJSONObject then
     * omits the key; an empty JSON array gives an empty list.
     */
    private List<EOSPlateRegistration> allowed_plates;
    /**
     * Null when the key is absent or JSON null; an empty array gives an empty list.
     */
    private List<String> position_tokens;

    /**
     * Transient, so Java serialization does not keep these. Each getter parses the matching
     * DateObject string when its field is null and that DateObject is set.
     */
    private transient Date createdDate;
    private transient Date validFromDate;
    private transient Date activatedDate;
    private transient Date validDate;


    private static final long serialVersionUID = -3628107536984509731L;

    /**
     * Leaves every field at its default: lists, fee, dates and cost are null, and getDescription
     * returns an empty string.
     */
    public EOSParkingProduct() {
    }

    /**
     * plates_updatable, description, token, max_allowed_plates and cost are required, and
     * org.json's getters throw JSONException when one is missing or of the wrong type. The other
     * keys are checked with isNull, which is true both for an absent key and for an explicit JSON
     * null.
     */
    public EOSParkingProduct(JSONObject jsonObject) throws JSONException {

        setPlatesUpdatable(jsonObject.getBoolean(PLATES_UPDATABLE));
        description = jsonObject.getString(DESC);
        token = jsonObject.getString(TOKEN);
        max_allowed_plates = jsonObject.getInt(ALLOWED_PLATES_MAX);
        setCost(jsonObject.getDouble(COST));
        if (!jsonObject.isNull(CREATED_AT)) {
            JSONObject dateObject = jsonObject.getJSONObject(CREATED_AT);
            // Parsed with DateFormatter's default pattern, and the result goes only into the
            // transient cache.
            setCreatedDate(DateFormatter.getInstance().parse(dateObject.getString(DATE_KEY)));
        }
        if (!jsonObject.isNull(VALID_FROM)) {
            JSONObject dateObject = jsonObject.getJSONObject(VALID_FROM);
            setValidFromDate(DateFormatter.getInstance().parse(dateObject.getString(DATE_KEY)));
        }
        if (!jsonObject.isNull(ACTIVATED_AT)) {
            JSONObject dateObject = jsonObject.getJSONObject(ACTIVATED_AT);
            setActivatedDate(DateFormatter.getInstance().parse(dateObject.getString(DATE_KEY)));
        }
        if (!jsonObject.isNull(VALID_TO)) {
            JSONObject dateObject = jsonObject.getJSONObject(VALID_TO);
            setValidDate(DateFormatter.getInstance().parse(dateObject.getString(DATE_KEY)));
        }
        if (!jsonObject.isNull(POSITION_TOKENS)) {
            // A fresh list is set before filling, and elements are then added through the getter
            // in array order.
            setPosition_tokens(new ArrayList<String>());
            JSONArray jsonArray = jsonObject.getJSONArray(POSITION_TOKENS);
            for (int i = 0; i < jsonArray.length(); i++) {
                getPosition_tokens().add(jsonArray.getString(i));
            }
        }
        if (!jsonObject.isNull(ALLOWED_PLATES)) {
            setAllowedPlates(new ArrayList<EOSPlateRegistration>());
            JSONArray jsonArray = jsonObject.getJSONArray(ALLOWED_PLATES);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON object; getJSONObject throws otherwise.
                getAllowedPlates().add(new EOSPlateRegistration(jsonArray.getJSONObject(i)));
            }
        }
        if (!jsonObject.isNull(FEE)) {
            // The fee object must carry string entries type and value; getString throws
            // JSONException if either is missing.
            JSONObject jsonFee = jsonObject.getJSONObject(FEE);
            fee = new EOSFareFee();
            fee.type = jsonFee.getString("type");
            fee.value = jsonFee.getString("value");
        }
    }

    /**
     * position_tokens is not written. fee and each allowed plate are written as JSON
     * objects, the shape the constructor reads back; both are left out when unset.
     * Each date goes through its getter, which may parse the DateObject first.
     */
    public JSONObject toJSONObject() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        if (getFee() != null) {
            JSONObject jsonFee = new JSONObject();
            jsonFee.put("type", getFee().type);
            jsonFee.put("value", getFee().value);
            jsonObject.put(FEE, jsonFee);
        }
        // plates_updatable, max_allowed_plates, description, token and cost are always written; a
        // null description is written as an empty string.
        jsonObject.put(PLATES_UPDATABLE, isPlatesUpdatable());
        if (getAllowedPlates() != null) {
            JSONArray jsonPlates = new JSONArray();
            for (EOSPlateRegistration plate : getAllowedPlates()) {
                jsonPlates.put(plate.toJSONObject());
            }
            jsonObject.put(ALLOWED_PLATES, jsonPlates);
        }
        jsonObject.put(ALLOWED_PLATES_MAX, getMaxAllowedPlates());
        jsonObject.put(DESC, getDescription());
        jsonObject.put(TOKEN, getToken());
        jsonObject.put(COST, getCost());

        JSONObject date;
        // getCreatedDate may parse created_at here when the cache is empty, so writing JSON can
        // fill the cache as a side effect.
        if (getCreatedDate() != null) {
            date = new JSONObject();
            date.put(DATE_KEY, DateFormatter.getInstance().formatForJson(getCreatedDate()));
            jsonObject.put(CREATED_AT, date);
        }

        if (getValidFromDate() != null) {
            date = new JSONObject();
            date.put(DATE_KEY, DateFormatter.getInstance().formatForJson(getValidFromDate()));
            jsonObject.put(VALID_FROM, date);
        }

        if (getActivatedDate() != null) {
            date = new JSONObject();
            date.put(DATE_KEY, DateFormatter.getInstance().formatForJson(getActivatedDate()));
            jsonObject.put(ACTIVATED_AT, date);
        }

        if (getValidDate() != null) {
            date = new JSONObject();
            date.put(DATE_KEY, DateFormatter.getInstance().formatForJson(getValidDate()));
            jsonObject.put(VALID_TO, date);
        }

        return jsonObject;
    }

    /**
     * Holds one raw date string for the getters to parse; as a non-static inner class, each
     * instance also refers to its enclosing product.
     */
    private class DateObject implements Serializable {
        private static final long serialVersionUID = 3138413208574114955L;
        String date;
    }

    public List<String> getPosition_tokens() {
        return this.position_tokens;
    }

    public void setPosition_tokens(List<String> position_tokens) {
        this.position_tokens = position_tokens;
    }

    public List<EOSPlateRegistration> getAllowedPlates() {
        return allowed_plates;
    }

    public void setAllowedPlates(List<EOSPlateRegistration> allowed_plates) {
        this.allowed_plates = allowed_plates;
    }

    public DateObject getCreatedAt() {
        return created_at;
    }

    /**
     * Does not clear createdDate, so a date already cached keeps being returned by getCreatedDate.
     */
    public void setCreatedAt(DateObject created_at) {
        this.created_at = created_at;
    }

    public DateObject getActivatedAt() {
        return activated_at;
    }

    public void setActivatedAt(DateObject activated_at) {
        this.activated_at = activated_at;
    }

    public DateObject getValidTo() {
        return valid_to;
    }

    public void setValidTo(DateObject valid_to) {
        this.valid_to = valid_to;
    }

    public boolean isPlatesUpdatable() {
        return plates_updatable;
    }

    public void setPlatesUpdatable(boolean value) {
        this.plates_updatable = value;
    }

    public EOSFareFee getFee() {
        return this.fee;
    }

    /**
     * Parses at most once while the result stays cached. Example: with created_at set and
     * createdDate null, the first call parses and stores the Date, and the second returns that
     * stored Date without parsing again.
     */
    public Date getCreatedDate() {
        if (createdDate == null && created_at != null) {
            createdDate = DateFormatter.getInstance().parse(created_at.date);
        }
        return createdDate;
    }

    public Date getValidFromDate() {
        if (validFromDate == null && valid_from != null) {
            validFromDate = DateFormatter.getInstance().parse(valid_from.date);
        }
        return validFromDate;
    }
    /**
     * Reparses with the given format when valid_from is set and overwrites the cache, so later
     * no-argument calls return this result.
     */
    public Date getValidFromDate(SimpleDateFormat simpleDateFormat) {
        if (valid_from != null) {
            validFromDate = DateFormatter.getInstance().parse(valid_from.date,simpleDateFormat);
        }
        return validFromDate;
    }

    /**
     * Sets only the cache and leaves created_at as it is; while the cache is non-null,
     * getCreatedDate and toJSONObject use this value.
     */
    public void setCreatedDate(Date date) {
        createdDate = date;
    }

    public void setValidFromDate(Date date) {
        validFromDate = date;
    }

    public Date getActivatedDate() {
        if (activatedDate == null && activated_at != null) {
            activatedDate = DateFormatter.getInstance().parse(activated_at.date);
        }
        return activatedDate;
    }

    public void setActivatedDate(Date date) {
        activatedDate = date;
    }

    public Date getValidDate() {
        if (validDate == null && valid_to != null) {
            validDate = DateFormatter.getInstance().parse(valid_to.date);
        }
        return validDate;
    }

    public void setValidDate(Date date) {
        validDate = date;
    }

    /**
     * Never returns null: a missing description reads as "".
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getToken() {
        return token;
    }

    public int getMaxAllowedPlates() {
        return max_allowed_plates;
    }

    /**
     * Null only on an instance made with the no-argument constructor and never given a cost.
     */
    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

}
