/*
 * Stores one position entry in the positionsinfodatas table, adding a colour, a name, a geodata
 * flag and a MultiPolygon outline to the base fields. The name serves as both title and alarm
 * text. Sorting puts entries that allow parking first, then orders by name, or by description when
 * this entry has no name.
 */
package com.solvezo.empark.data.models;

import com.cocoahero.android.geojson.MultiPolygon;
import com.solvezo.empark.data.database.data_persisters.MultiPolygonDataPersister;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "positionsinfodatas")
public class EOSPositionInfoData extends EOSBasePositionInfoData {

    public static final String GEO_INFO_KEY = "geoInfo";
    public static final String centerManagedIdKey = "centerManagedId";
    private static final long serialVersionUID = -8666496190328619750L;

    @DatabaseField
    private String color;

    /**
     * The outline is written to its column through MultiPolygonDataPersister; hasGeodata reports
     * on this object rather than on the stored has_geodata flag.
     */
    @DatabaseField(persisterClass = MultiPolygonDataPersister.class)
    public MultiPolygon geoInfo;

    @DatabaseField
    private String name;

    @DatabaseField
    private boolean has_geodata;

    /**
     * Parking-allowed entries come first: if only this one allows parking the result is -1. On a
     * tie, a non-empty name is compared with the other's name, with null read as "", so "A"
     * against null gives 1. If this name is empty, the descriptions are compared the same way. If
     * both are empty, the result stays 0.
     */
    int compareToPositionInfoData(EOSPositionInfoData another) {
        int toReturn = 0;

        if (this.isParkingAllowed() == another.isParkingAllowed()) {
            toReturn = 0;
        } else if (this.isParkingAllowed()) {
            toReturn = -1;
        } else {
            toReturn = 1;
        }

        if (toReturn == 0) {
            if (StringUtils.isNotEmpty(this.getName())) {
                toReturn = this.getName().compareTo(StringUtils.defaultString(another.getName()));
            } else if (StringUtils.isNotEmpty(this.getDescription())) {
                toReturn = this.getDescription().compareTo(StringUtils.defaultString(another.getDescription()));
            }
        }
        return toReturn;
    }

    public String getColor() {
        return color;
    }

    @Override
    public String getDescriptionForAlarmNotification() {
        return getName();
    }

    public MultiPolygon getGeoInfo() {
        return geoInfo;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public boolean hasGeodata() {
        return geoInfo != null;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setGeoInfo(MultiPolygon geo_info) {
        this.geoInfo = geo_info;
    }

    public void setName(String name) {
        this.name = name;
    }
}
