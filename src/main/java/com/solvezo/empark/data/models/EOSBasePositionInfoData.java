/*
 * Holds the fields shared by position entries that ORMLite stores with a foreign link to their
 * municipal context. These fields are the type, the center ids, the description, flags, the parent
 * token and the position type. Subclasses supply the title, the geodata check and the alarm text.
 * Sorting compares two position entries only when both are EOSPositionInfoData and hands off to
 * their own comparison.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSBasePositionType;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import com.squareup.moshi.Json;

/**
 * Base model for the position info entries that belong to a municipal context.
 */
public abstract class EOSBasePositionInfoData extends EOSBaseModel implements Comparable<EOSBasePositionInfoData> {

    public static final String TYPE_KEY = "type";
    private static final long serialVersionUID = 3729647529752785723L;

    @DatabaseField
    private String type;

    /**
     * Gson and Moshi both read this value from the JSON key context_token, even though the field
     * is named centerId.
     */
    @SerializedName("context_token")
    @Json(name = "context_token")
    @DatabaseField
    private String centerId;

    @SerializedName("service_context_managed_id")
    @Json(name = "service_context_managed_id")
    @DatabaseField
    private String centerManagedId;

    @DatabaseField
    private String description;

    /**
     * This flag has no DatabaseField, so ORMLite does not store it; it starts as false on each new
     * instance.
     */
    private Boolean isBsm = false;

    @DatabaseField
    private boolean has_children;

    @DatabaseField
    private boolean parking_allowed;

    @DatabaseField(canBeNull = true)
    private String parent_token;

    @DatabaseField
    private EOSBasePositionType basePositionType;

    /**
     * The link is stored as a foreign column and refreshed automatically when a row is read;
     * transient keeps it out of Java serialization.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private transient EOSMunicipalContextData municipalContextData;

    public abstract String getTitle();

    public abstract boolean hasGeodata();

    public abstract String getDescriptionForAlarmNotification();


    public EOSBasePositionType getBasePositionType() {
        return basePositionType;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getCenterManagedId() {
        return centerManagedId;
    }

    /**
     * Falls back to an empty string only when no context is linked; if a context is linked, its
     * currency is returned as is, including null.
     */
    public String getCurrency() {
        String currency = "";
        if (municipalContextData != null) {
            currency = municipalContextData.getCurrency();
        }
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public EOSMunicipalContextData getMunicipalContextData() {
        return municipalContextData;
    }

    public String getParentToken() {
        return parent_token;
    }

    public String getType() {
        return type;
    }

    public boolean hasChildren() {
        return has_children;
    }

    public Boolean isBsm() {
        return isBsm;
    }

    public boolean isParkingAllowed() {
        return parking_allowed;
    }

    public void setBasePositionType(EOSBasePositionType basePositionType) {
        this.basePositionType = basePositionType;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setCenterManagedId(String centerManagedId) {
        this.centerManagedId = centerManagedId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The Boolean is unboxed into the primitive field, so the argument must not be null.
     */
    public void setHasChildren(Boolean hasChildren) {
        this.has_children = hasChildren;
    }

    public void setIsBsm(Boolean isBsm) {
        this.isBsm = isBsm;
    }

    /**
     * Like setHasChildren, this unboxes its argument, so a null argument cannot be stored.
     */
    public void setIsParkingAllowed(Boolean parking_allowed) {
        this.parking_allowed = parking_allowed;
    }

    public void setMunicipalContextData(EOSMunicipalContextData municipalContextData) {
        this.municipalContextData = municipalContextData;
    }

    public void setParentToken(String parent_token) {
        this.parent_token = parent_token;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 unless both entries are EOSPositionInfoData, so mixed or other subclasses count as
     * equal in order and keep their relative places in a stable sort.
     */
    @Override
    public int compareTo(EOSBasePositionInfoData basePositionInfoData) {
        int toReturn = 0;

        if (this instanceof EOSPositionInfoData && basePositionInfoData instanceof EOSPositionInfoData) {
            toReturn = ((EOSPositionInfoData) this).compareToPositionInfoData((EOSPositionInfoData) basePositionInfoData);
        }

        return toReturn;
    }
}
