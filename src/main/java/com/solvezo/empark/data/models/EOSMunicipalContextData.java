/*
 * Maps a municipal or parking context row for ORMLite. The row carries its type, name, country,
 * currency, tokens, an offence-payment setting, coordinates, metadata and an ifModifiedSince
 * value. ORMLite fills its list of position entries through their foreign link back to the
 * context. Equality goes by token only, and ordering goes by name. The metadata object answers the
 * terms, map-only and BSM checks, each of which has a fallback when metadata is missing.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.database.data_persisters.EOSCoordinateDataPersister;
import com.solvezo.empark.data.database.data_persisters.EOSMunicipalContextMetadataDataPersister;
import com.solvezo.empark.data.enums.EOSMunicipalContextType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable
public class EOSMunicipalContextData extends EOSBaseModel implements Comparable<EOSMunicipalContextData> {
    /**
     * *********************************************************************************************
     * Context types and field keys
     * *********************************************************************************************
     */
    public static final String PARKING_CONTEXT_TYPE = "parking_context";
    public static final String MUNICIPAL_CONTEXT_TYPE = "municipal_context";
    public static final String OFFSTREET_CONTEXT_TYPE = "off_street";
    public static final String managedTokenKey = "managed_token";
    public static final String ownerToken = "owner_token";
    public static final String offensePaymentTypeKey = "offence_payment_type";
    public static final String offensePaymentKey = "offence_payment";
    public static final String countryKey = "country";
    public static final String typeKey = "type";
    private static final long serialVersionUID = -750389276661186335L;
    /**
     * ORMLite fills this collection with the EOSPositionInfoData rows whose foreign
     * municipalContextData column points at this context.
     */
    @ForeignCollectionField
    private Collection<EOSPositionInfoData> positionsInfoDatas;
    @DatabaseField(columnName = typeKey)
    private String type;
    @DatabaseField
    private String name;
    /**
     * The country column is indexed, so look-ups filtered by country can use the index.
     */
    @DatabaseField(columnName = countryKey, index = true)
    private String country;
    @DatabaseField
    private String time_zone;
    @DatabaseField
    private String currency;
    @DatabaseField(columnName = managedTokenKey)
    private String managed_token;
    @DatabaseField(columnName = ownerToken)
    private String owner_token;
    @DatabaseField(columnName = offensePaymentTypeKey)
    private String offense_payment_type;
    @DatabaseField(columnName = offensePaymentKey)
    private boolean offense_payment;
    /**
     * Coordinates and metadata are objects, so each is written to and read from its single column
     * through its own persister class.
     */
    @DatabaseField(persisterClass = EOSCoordinateDataPersister.class)
    private EOSCoordinate coordinates;
    @DatabaseField(persisterClass = EOSMunicipalContextMetadataDataPersister.class)
    private EOSMunicipalContextMetadata metadata;
    @DatabaseField
    private String ifModifiedSince;

    public EOSMunicipalContextData() {
    }

    public EOSMunicipalContextData(String token) {
        this.token = token;
    }

    /**
     * offense_payment is a Boolean unboxed into a primitive field, so passing null cannot be
     * stored; metadata and ifModifiedSince are not set by this constructor.
     */
    public EOSMunicipalContextData(String token, String type, String name,
                                   String country, String time_zone, String currency,
                                   String managed_token, String owner_token,
                                   String offense_payment_type, Boolean offense_payment,
                                   EOSCoordinate coordinates) {
        this.token = token;
        this.type = type;
        this.name = name;
        this.country = country;
        this.time_zone = time_zone;
        this.currency = currency;
        this.managed_token = managed_token;
        this.owner_token = owner_token;
        this.offense_payment_type = offense_payment_type;
        this.coordinates = coordinates;
        this.offense_payment = offense_payment;
    }

    /**
     * Two contexts are equal only when both tokens are non-null and equal as strings, e.g. tokens
     * "a1" and "a1" give true; a context with a null token is unequal even to itself.
     */
    @Override
    public boolean equals(Object o) {
        boolean toreturn = false;
        if (o == null || !(o instanceof EOSMunicipalContextData)) {
            return toreturn;
        }

        // A null token means we cannot perform the comparison
        if (this.getToken() == null) {
            return toreturn;
        }
        EOSMunicipalContextData municipalContextData = (EOSMunicipalContextData) o;
        if (municipalContextData.getToken() == null) {
            return toreturn;
        }

        toreturn = this.getToken().equals(municipalContextData.getToken());
        return toreturn;
    }

    public EOSCoordinate getCoordinates() {
        return coordinates;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getIfModifiedSince() {
        return ifModifiedSince;
    }

    public String getManaged_token() {
        return managed_token;
    }

    public EOSMunicipalContextMetadata getMetadata() {
        return metadata;
    }

    /**
     * Matching ignores case, so "Parking_Context" gives PARKING_CONTEXT; a null or empty type, and
     * any other value such as off_street, gives null.
     */
    public EOSMunicipalContextType getMunicipalContextType() {
        EOSMunicipalContextType contextType = null;
        if (StringUtils.isNotEmpty(type)) {
            if (type.equalsIgnoreCase(MUNICIPAL_CONTEXT_TYPE)) {
                contextType = EOSMunicipalContextType.MUNICIPAL_CONTEXT;
            } else if (type.equalsIgnoreCase(PARKING_CONTEXT_TYPE)) {
                contextType = EOSMunicipalContextType.PARKING_CONTEXT;
            }
        }
        return contextType;
    }

    public String getName() {
        return name;
    }

    public String getOffense_payment_type() {
        return offense_payment_type;
    }

    public String getOwnerToken() {
        return owner_token;
    }

    public Collection<EOSPositionInfoData> getPositionsInfoDatas() {
        return positionsInfoDatas;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(EOSCoordinate coordinates) {
        this.coordinates = coordinates;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIfModifiedSince(String ifModifiedSince) {
        this.ifModifiedSince = ifModifiedSince;
    }

    public void setManaged_token(String login_token) {
        this.managed_token = login_token;
    }

    public void setMetadata(EOSMunicipalContextMetadata metadata) {
        this.metadata = metadata;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffense_payment_type(String offense_payment_type) {
        this.offense_payment_type = offense_payment_type;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Orders municipal contexts by name.
     */
    @Override
    public int compareTo(EOSMunicipalContextData another) {
        // Both names must be non-null, because String.compareTo is called on this name with the
        // other name as argument; the order is by UTF-16 code unit, so upper case sorts before
        // lower case.
        return getName().compareTo(another.getName());
    }

    /**
     * Returns the terms listed in the metadata, or null when there is no metadata.
     */
    public List<String> getRequiredTerms() {
        List<String> toReturn = null;
        if (getMetadata() != null) {
            toReturn = getMetadata().getTermsIfAvailable();
        }
        return toReturn;
    }

    /**
     * Whether the metadata marks this municipal context as map only.
     */
    public boolean isMapOnly() {
        boolean toReturn = false;
        if (getMetadata() != null) {
            // Boolean.TRUE.equals treats a null answer from the metadata as false.
            toReturn = Boolean.TRUE.equals(getMetadata().isMapOnly());
        }
        return toReturn;
    }

    /**
     * True only when metadata exists and its isBsm answer is exactly TRUE; a missing metadata
     * object or a null answer gives false.
     */
    public boolean isBsmOnly() {
        boolean toReturn = false;
        if (getMetadata() != null) {
            toReturn = Boolean.TRUE.equals(getMetadata().isBsm());
        }
        return toReturn;
    }
}
