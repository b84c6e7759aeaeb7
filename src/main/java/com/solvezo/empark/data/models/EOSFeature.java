/*
 * Holds one map feature as a geometry plus a properties object. It is built either from those two
 * parts or from a JSON object, and toJSONObject adds both parts on top of the base model's output.
 * Municipal context and distance are extra state attached after construction; they are never read
 * from or written to JSON.
 */
package com.solvezo.empark.data.models;

import libs.com.cocoahero.android.geojson.a;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSFeature extends EOSBaseModel {

	private final String GEOMETRY_KEY = "geometry";
	private final String PROPERTIES_KEY = "properties";

	public static final String TYPE_MAIN = "MAIN";

	private EOSGeometry geometry;
	private EOSProperties properties;
	private transient EOSMunicipalContextData municipalContextData;
	private transient Float distance;

	public EOSFeature(EOSGeometry geometry, EOSProperties properties) {
		setGeometry(geometry);
		setProperties(properties);
	}

	public EOSFeature(JSONObject json) throws JSONException {
		super(json);

		// Either key may be absent or JSON null, and the matching field then stays null.
		if (!json.isNull(GEOMETRY_KEY)) {
			// The returned object is cast to EOSGeometry, so any other type raises
			// ClassCastException here.
			this.geometry = (EOSGeometry) a.a(json.getJSONObject(GEOMETRY_KEY));
		}

		if (!json.isNull(PROPERTIES_KEY)) {
			this.properties = new EOSProperties(json.getJSONObject(PROPERTIES_KEY));
		}
	}

	public EOSGeometry getGeometry() {
		return geometry;
	}

	public void setGeometry(EOSGeometry geometry) {
		this.geometry = geometry;
	}

	public EOSProperties getProperties() {
		return properties;
	}

	public void setProperties(EOSProperties properties) {
		this.properties = properties;
	}
	
	public void setMunicipalContextData(EOSMunicipalContextData municipalContextData) {
		this.municipalContextData = municipalContextData;
	}
	
	public EOSMunicipalContextData getMunicipalContextData() {
		return municipalContextData;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject result = super.toJSONObject();

		// Geometry and properties must both be set before serialising, because each is
		// dereferenced here.
		result.put(GEOMETRY_KEY, this.geometry.toJSONObject());

		result.put(PROPERTIES_KEY, this.properties.toJSONObject());

		return result;
	}

	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}
}
