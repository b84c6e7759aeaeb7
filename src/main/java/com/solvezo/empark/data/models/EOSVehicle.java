/*
 * Describes a vehicle by its plate number, comment, type, ranking and flags for favorite,
 * automatic debit and postpaid automatic entry, and serializes these onto the parent model's JSON
 * object. Equality and hashing compare only the plate number and ignore case, so two vehicles with
 * the same plate in different case count as one in sets and maps. isDefaultVehicle is transient
 * and is not written to JSON.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSVehicle extends EOSBaseModel implements Serializable {
    private static final String COMMENT_KEY = "comment";
    private static final String NUMBER_KEY = "number";
    private static final String TYPE_KEY = "type";
    private static final String RANKING_KEY = "ranking";
    private static final String IS_FAVORITE_KEY = "is_favorite";
    private static final String AUTOMATIC_DEBIT_AUTHORIZED_KEY = "automatic_debit_authorized";
    private static final String POSTPAID_AUTOMATIC_ENTRY_KEY = "postpaid_automatic_entry";
    public String number;
    public String comment;
    public int ranking;
    public boolean is_favorite;
    public boolean automatic_debit_authorized;
    public String type;
    /**
     * Transient and left out of toJSONObject, so it is lost on both Java and JSON serialization.
     */
    public transient boolean isDefaultVehicle;
    private boolean postpaid_automatic_entry;

    /**
     * Creates a blank vehicle of the given type: empty number and comment, with automatic debit
     * off.
     */
    public EOSVehicle(String type) {
        this("", "", false, type);
    }

    /**
     * ranking and is_favorite keep their defaults of 0 and false; postpaid_automatic_entry also
     * stays false unless the five-argument constructor is used.
     */
    public EOSVehicle(String number, String comment, boolean automaticDebitAuthorized, String type) {
        this.number = number;
        this.comment = comment;
        this.automatic_debit_authorized = automaticDebitAuthorized;
        this.type = type;
    }

    public EOSVehicle(String number, String comment, boolean automaticDebitAuthorized, String type, boolean postpaidAutomaticEntry) {
        this(number, comment, automaticDebitAuthorized, type);
        postpaid_automatic_entry = postpaidAutomaticEntry;
    }

    public boolean isAutomaticDebitAuthorized() {
        return automatic_debit_authorized;
    }

    public void setAutomaticDebitAuthorized(boolean autoDebit) {
        automatic_debit_authorized = autoDebit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Sets the number field that equals and hashCode compare.
     */
    public void setPlate(String plate) {
        number = plate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    /**
     * There is no setter, so the value changes only through the public field.
     */
    public int getRanking() {
        return ranking;
    }

    public boolean isFavorite() {
        return is_favorite;
    }

    public void setFavorite(boolean favorite) {
        this.is_favorite = favorite;
    }

    public boolean isDefaultVehicle() {
        return isDefaultVehicle;
    }

    public boolean isPostpaidAutomaticEntry() {
        return postpaid_automatic_entry;
    }

    public void setPostpaidAutomaticEntry(boolean postpaid_automatic_entry) {
        this.postpaid_automatic_entry = postpaid_automatic_entry;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Starts from the parent's JSON object and adds seven keys to it.
        JSONObject json = super.toJSONObject();
        json.put(TYPE_KEY, type);
        json.put(NUMBER_KEY, number);
        json.put(COMMENT_KEY, comment);
        json.put(RANKING_KEY, ranking);
        json.put(IS_FAVORITE_KEY, is_favorite);
        json.put(AUTOMATIC_DEBIT_AUTHORIZED_KEY, automatic_debit_authorized);
        json.put(POSTPAID_AUTOMATIC_ENTRY_KEY, postpaid_automatic_entry);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        // Matches on plate number alone, ignoring case, so "ab12" equals "AB12" even when the
        // other fields differ.
        return o != null && o instanceof EOSVehicle && number.equalsIgnoreCase(((EOSVehicle) o).getNumber());
    }

    /**
     * Consistent with equals: plates that match ignoring case give the same hash.
     */
    @Override
    public int hashCode() {
        if (number == null) {
            return 0;
        }
        int hash = 0;
        for (int i = 0; i < number.length(); i++) {
            // Folding through upper and then lower case maps both cases of a letter to one code.
            // For "Ab": 31 * 97 + 98 = 3105, the same value as for "aB".
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(number.charAt(i)));
        }
        return hash;
    }
}
