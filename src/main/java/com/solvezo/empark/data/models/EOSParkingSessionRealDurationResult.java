/*
 * Holds a cost and a duration in milliseconds for a parking session, plus an error cause and
 * message that have getters but no setters.
 */
package com.solvezo.empark.data.models;

public class EOSParkingSessionRealDurationResult extends EOSBaseModel
{
    private static final long serialVersionUID = -4395759059387997690L;

    private String errorMessage;
    private String error_cause;

    private double cost;
    /**
     * An int of milliseconds tops out at 2,147,483,647 ms, about 24.8 days.
     */
    private int duration_ms;

    public String getErrorCause()
    {
        return error_cause;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getDuration_ms() {
        return duration_ms;
    }

    public void setDuration_ms(int duration_ms) {
        this.duration_ms = duration_ms;
    }
}
