/*
 * Kinds of selectable list screens, made Parcelable so the type can travel in a Parcel, where it
 * is stored as its ordinal.
 */
package com.solvezo.empark.data.enums;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public enum EOSSelectableListActivityType implements Parcelable {

    COUNTRY_PLATES, COUNTRY, LANGUAGE, VEHICLE, MUNICIPAL_CONTEXT, MUNICIPAL_CONTEXT_OFFENSE, BASE_POSITION_INFO, COST_TIME, COST_TIME_EXTENSION, PARKING_COUNTRIES, OFFENSE_COUNTRIES;


    public static final Creator<EOSSelectableListActivityType> CREATOR = new Creator<EOSSelectableListActivityType>() {
        public EOSSelectableListActivityType createFromParcel(Parcel source) {
            // Reads back the ordinal written by writeToParcel; reordering or removing constants
            // changes which type a written number maps to, and a value outside 0 to 10 throws
            // ArrayIndexOutOfBoundsException.
            return EOSSelectableListActivityType.values()[source.readInt()];
        }

        public EOSSelectableListActivityType[] newArray(int size) {
            return new EOSSelectableListActivityType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
