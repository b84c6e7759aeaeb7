/*
 * Represents one parking session read from and written to org.json objects on top of
 * EOSBaseModel's fields. The public fields hold the JSON data: tokens, type, an interruptible
 * flag, an optional cost/time pair and plate, a start-date string and a [longitude, latitude]
 * pair. Transient fields are dropped by Java serialization. startDate is rebuilt from dtstart on
 * demand. position, municipal context, currency, position info and the expiry flag are not written
 * by toJSONObject. The end date and the parking mode are derived from the start and the cost/time
 * pair.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSParkingMode;
import com.solvezo.empark.utils.DateFormatter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EOSParkingSession extends EOSBaseModel implements Serializable {

    private static final String POSITION_TOKEN_KEY = "position_token";
    private static final String PLATE_KEY = "plate";
    private static final String DT_START_KEY = "dtstart";
    private static final String COST_TIME_PAIR_KEY = "cost_time_pair";
    private static final String ACCOUNT_TOKEN_KEY = "account_token";
    private static final String PROMISE_TOKEN = "promise_token";
    private static final String DATE_KEY = "date";
    private static final String COORDINATES_KEY = "coordinates";
    private static final String INTERRUPTIBLE_KEY = "interruptible";
    private static final String PAYMENT_DOCUMENT_TOKEN_KEY = "payment_document_token";
    private static final String TYPE_KEY = "type";

    public String position_token;
    public EOSCostTimePair cost_time_pair;
    public EOSPlateRegistration plate;
    public String account_token;
    public String promise_token;
    public String payment_document_token;
    public DateObject dtstart;
    public double[] coordinates;
    public boolean interruptible;
    public String type;

    /**
     * Being transient, this cache is null after deserialization, and getStartDate() refills it
     * from dtstart.
     */
    private transient Date startDate;
    private transient boolean hasExpired;
    private transient String municipalContext;
    private transient String currency;
    private transient EOSParkingMode parkingMode;
    private transient EOSBasePositionInfoData positionInfo;
    private transient String position;

    public EOSParkingSession() {
    }

    /**
     * type, position_token, account_token, promise_token and interruptible are required and throw
     * JSONException when missing; cost_time_pair, plate, dtstart and coordinates are skipped when
     * absent or JSON null.
     */
    public EOSParkingSession(JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        type = jsonObject.getString(TYPE_KEY);
        // position and position_token both take the position_token value.
        position = jsonObject.getString(POSITION_TOKEN_KEY);
        account_token = jsonObject.getString(ACCOUNT_TOKEN_KEY);
        promise_token = jsonObject.getString(PROMISE_TOKEN);
        interruptible = jsonObject.getBoolean(INTERRUPTIBLE_KEY);
        if (!jsonObject.isNull(COST_TIME_PAIR_KEY))
            cost_time_pair = new EOSCostTimePair(jsonObject.getJSONObject(COST_TIME_PAIR_KEY));

        if (!jsonObject.isNull(PLATE_KEY))
            plate = new EOSPlateRegistration(jsonObject.getJSONObject(PLATE_KEY));

        if (!jsonObject.isNull(DT_START_KEY)) {
            JSONObject dateObject = jsonObject.getJSONObject(DT_START_KEY);
            // startDate and dtstart are both set from the same date string.
            startDate = DateFormatter.getInstance().parse(dateObject.getString(DATE_KEY));
            dtstart = new DateObject();
            dtstart.date = dateObject.getString(DATE_KEY);
        }
        if (!jsonObject.isNull(COORDINATES_KEY)) {
            JSONArray coord = jsonObject.getJSONArray(COORDINATES_KEY);
            // Only the first two entries are read, and a shorter array makes getDouble throw
            // JSONException; they keep array order, longitude then latitude, as setCoordinates
            // stores them.
            coordinates = new double[2];
            coordinates[0] = coord.getDouble(0);
            coordinates[1] = coord.getDouble(1);
        }
        position_token = jsonObject.getString(POSITION_TOKEN_KEY);
    }

    public String getPromiseToken() {
        return promise_token;
    }

    public void setPromiseToken(String promiseToken) {
        promise_token = promiseToken;
    }

    public String getType() {
        return type;
    }

    public String getPositionToken() {
        return position_token;
    }

    public EOSCostTimePair getCostTimePair() {
        return cost_time_pair;
    }

    public EOSPlateRegistration getPlateRegistration() {
        return plate;
    }

    public String getAccountToken() {
        return account_token;
    }

    /**
     * Always reparses with the given format and replaces the cache, so the no-argument getter
     * returns this result afterwards; dtstart must be set.
     */
    public Date getStartDate(SimpleDateFormat simpleDateFormat) {
        startDate = DateFormatter.getInstance().parse(dtstart.date, simpleDateFormat);
        return startDate;
    }

    /**
     * Parses dtstart with DateFormatter's default pattern on first use only; when the cache is
     * empty, dtstart must be set.
     */
    public Date getStartDate() {
        if (startDate == null) {
            startDate = DateFormatter.getInstance().parse(dtstart.date);
        }
        return startDate;
    }

    /**
     * Adds the cost/time pair's duration to the start time, so both a start and a cost/time pair
     * are needed. Example: a 10:00 start and a duration of 5,400,000 ms give 11:30.
     */
    public Date getEndDate() {
        return new Date(getStartDate().getTime() + getCostTimePair().getDurationMs());
    }

    public String getMunicipalContext() {
        return municipalContext;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Needs a plate registration, since the vehicle is taken from it.
     */
    public EOSVehicle getVehicle() {
        return getPlateRegistration().getVehicle();
    }

    /**
     * Derived only from the cost/time pair: ParkingModeValue when one is present,
     * ParkingModeStartAndStop when it is null; the transient parkingMode field is not read.
     */
    public EOSParkingMode getParkingMode() {
        return getCostTimePair() != null ? EOSParkingMode.ParkingModeValue : EOSParkingMode.ParkingModeStartAndStop;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPositionToken(String type) {
        this.position_token = type;
    }

    public void setCostTimePair(EOSCostTimePair cost_time_pair) {
        this.cost_time_pair = cost_time_pair;
    }

    public void setPlateRegistration(EOSPlateRegistration plate) {
        this.plate = plate;
    }

    public void setAccountToken(String accountToken) {
        this.account_token = accountToken;
    }

    /**
     * Keeps the cache and the string in step; the string comes from DateFormatter.format, and
     * toJSONObject reformats from the Date anyway.
     */
    public void setDtStart(Date date) {
        startDate = date;
        dtstart = new DateObject();
        dtstart.date = DateFormatter.getInstance().format(date);
    }

    public void setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
    }

    public boolean getInterruptible() {
        return interruptible;
    }

    public void setMunicipalContext(String municipalContext) {
        this.municipalContext = municipalContext;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHasExpired(boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public EOSBasePositionInfoData getPositionInfoData() {
        return positionInfo;
    }

    public void setPositionInfo(EOSBasePositionInfoData positionInfoData) {
        positionInfo = positionInfoData;
    }

    /**
     * Stores longitude at index 0 and latitude at index 1. Example: latitude 38.7 and longitude
     * -9.1 give [-9.1, 38.7]. A null coordinate clears the array, and toJSONObject then omits the
     * key.
     */
    public void setCoordinates(EOSCoordinate coord) {
        if (coord != null) {
            coordinates = new double[2];
            coordinates[1] = coord.getLatitude();
            coordinates[0] = coord.getLongitude();
        } else {
            coordinates = null;
        }
    }

    /**
     * Builds a new EOSCoordinate on each call, passing index 1 before index 0; returns null unless
     * exactly two values are stored.
     */
    public EOSCoordinate getCoordinates() {
        EOSCoordinate location = null;
        if (this.coordinates != null && this.coordinates.length == 2) {
            location = new EOSCoordinate(this.coordinates[1], this.coordinates[0]);
        }
        return location;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Starts from the base class's JSON. type, position_token, promise_token, interruptible,
        // cost_time_pair, account_token and payment_document_token are always put, and
        // cost_time_pair is given null when absent.
        JSONObject json = super.toJSONObject();

        json.put(TYPE_KEY, type);
        json.put(POSITION_TOKEN_KEY, position_token);
        json.put(PROMISE_TOKEN, promise_token);
        json.put(INTERRUPTIBLE_KEY, interruptible);
        if (cost_time_pair != null)
            json.put(COST_TIME_PAIR_KEY, cost_time_pair.toJSONObject());
        else
            json.put(COST_TIME_PAIR_KEY, null);

        // plate is optional and is left out when unset.
        if (plate != null)
            json.put(PLATE_KEY, plate.toJSONObject());
        json.put(ACCOUNT_TOKEN_KEY, account_token);
        // Written from getStartDate() through formatForJson, not from the stored dtstart string,
        // so the output uses DateFormatter's JSON format however the date was set.
        if (dtstart != null) {
            JSONObject dateObject = new JSONObject();
            dateObject.put(DATE_KEY, DateFormatter.getInstance().formatForJson(getStartDate()));
            json.put(DT_START_KEY, dateObject);
        }
        if (coordinates != null) {
            JSONArray coord = new JSONArray();
            for (double value : coordinates)
                coord.put(value);
            json.put(COORDINATES_KEY, coord);
        }
        // The constructor does not read this key; only setPaymentDocumentToken fills the field.
        json.put(PAYMENT_DOCUMENT_TOKEN_KEY, payment_document_token);

        return json;
    }

    public String getPaymentDocumentToken() {
        return payment_document_token;
    }

    public void setPaymentDocumentToken(String paymentDocumentToken) {
        payment_document_token = paymentDocumentToken;
    }

    /**
     * Holds the raw start string; as a non-static inner class, each instance refers to its
     * session.
     */
    private class DateObject implements Serializable {
        String date;
    }
}
