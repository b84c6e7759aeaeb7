/*
 * Holds a smaller parking-session shape than EOSParkingSession: a position token, an optional
 * cost/time pair and plate, a promise token and a start date, read from and written to org.json
 * objects on top of EOSBaseModel. The start date is kept twice, as the raw dtstart string and as a
 * transient parsed Date that the getters rebuild on demand. The end date and the parking mode are
 * derived from the start and the cost/time pair.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSParkingMode;
import com.solvezo.empark.utils.DateFormatter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSParkingSessionSimulation extends EOSBaseModel implements Serializable {

    private static final String POSITION_TOKEN_KEY = "position_token";
    private static final String PLATE_KEY = "plate";
    private static final String DT_START_KEY = "dtstart";
    private static final String COST_TIME_PAIR_KEY = "cost_time_pair";
    private static final String PROMISE_TOKEN = "promise_token";
    private static final String DATE_KEY = "date";

    public String position_token;
    public EOSCostTimePair cost_time_pair;
    public EOSPlateRegistration plate;
    public String promise_token;
    public DateObject dtstart;

    private transient Date startDate;
    private transient String position;

    public EOSParkingSessionSimulation() {
    }

    /**
     * Only position_token is required, and a missing one throws JSONException; promise_token is
     * not read here and stays null until setPromiseToken is called.
     */
    public EOSParkingSessionSimulation(JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        position = jsonObject.getString(POSITION_TOKEN_KEY);

        if (!jsonObject.isNull(COST_TIME_PAIR_KEY))
            cost_time_pair = new EOSCostTimePair(jsonObject.getJSONObject(COST_TIME_PAIR_KEY));

        if (!jsonObject.isNull(PLATE_KEY))
            plate = new EOSPlateRegistration(jsonObject.getJSONObject(PLATE_KEY));

        if (!jsonObject.isNull(DT_START_KEY)) {
            JSONObject dateObject = jsonObject.getJSONObject(DT_START_KEY);
            // Both startDate and the dtstart string are set here.
            dtstart = new DateObject();
            dtstart.date = dateObject.getString(DATE_KEY);
            startDate = DateFormatter.getInstance().parse(dateObject.getString(DATE_KEY));
        }

        // position and position_token get the same value, and only position_token is written by
        // toJSONObject.
        position_token = jsonObject.getString(POSITION_TOKEN_KEY);
    }

    public String getPromiseToken() {
        return promise_token;
    }

    public void setPromiseToken(String promiseToken) {
        promise_token = promiseToken;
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

    /**
     * Replaces the cache with a parse in the given format; dtstart must be set.
     */
    public Date getStartDate(SimpleDateFormat simpleDateFormat) {
        startDate = DateFormatter.getInstance().parse(dtstart.date, simpleDateFormat);
        return startDate;
    }

    public Date getStartDate() {
        if (startDate == null) {
            startDate = DateFormatter.getInstance().parse(dtstart.date);
        }
        return startDate;
    }

    /**
     * Start time plus the pair's duration in milliseconds. Example: 1,800,000 ms after a 09:15
     * start gives 09:45. A start and a cost/time pair are both needed.
     */
    public Date getEndDate() {
        return new Date(getStartDate().getTime() + getCostTimePair().getDurationMs());
    }

    public EOSVehicle getVehicle() {
        return getPlateRegistration().getVehicle();
    }

    /**
     * ParkingModeValue when a cost/time pair is present, ParkingModeStartAndStop when it is null.
     */
    public EOSParkingMode getParkingMode() {
        return getCostTimePair() != null ? EOSParkingMode.ParkingModeValue : EOSParkingMode.ParkingModeStartAndStop;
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

    /**
     * Sets the cache and a freshly formatted dtstart string together, so both start getters agree.
     */
    public void setDtStart(Date date) {
        startDate = date;
        dtstart = new DateObject();
        dtstart.date = DateFormatter.getInstance().format(date);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();

        // promise_token and position_token are always put, even when null, and cost_time_pair is
        // put as null when absent.
        json.put(PROMISE_TOKEN, promise_token);
        json.put(POSITION_TOKEN_KEY, position_token);
        if (cost_time_pair != null)
            json.put(COST_TIME_PAIR_KEY, cost_time_pair.toJSONObject());
        else
            json.put(COST_TIME_PAIR_KEY, null);

        // plate is optional and is left out when unset.
        if (plate != null)
            json.put(PLATE_KEY, plate.toJSONObject());
        // Reformatted from getStartDate() with formatForJson, so a start read from JSON is written
        // in DateFormatter's JSON format rather than copied as received.
        if (dtstart != null) {
            JSONObject dateObject = new JSONObject();
            dateObject.put(DATE_KEY, DateFormatter.getInstance().formatForJson(getStartDate()));
            json.put(DT_START_KEY, dateObject);
        }

        return json;
    }

    private class DateObject implements Serializable {
        String date;
    }
}
