// Stand-in for com.google.android.libraries.places.api.model.Place (Google Places SDK; no registry
// serves it). Only the members the app calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    /**
     * This stub has only three fields, while the Places SDK enum holds many more, such as ID.
     */
    public enum Field {
        LAT_LNG, NAME, ADDRESS
    }

    private final String id;
    private final LatLng latLng;
    private final String name;
    private final String address;

    public Place(String id, LatLng latLng) {
        this(id, latLng, null, null);
    }

    public Place(String id, LatLng latLng, String name, String address) {
        this.id = id;
        this.latLng = latLng;
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
