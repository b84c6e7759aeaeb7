/*
 * Carries a single type string, read from and written to the "type" key alongside the base model's
 * JSON fields.
 */
package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSFeatureSource extends EOSBaseModel {

  private final String TYPE_KEY = "type";

  private String type;

  public EOSFeatureSource() {
  }

  public EOSFeatureSource(String type) {
    setType(type);
  }

  public EOSFeatureSource(JSONObject json) throws JSONException {
    super(json);

    // getString throws JSONException when "type" is missing, so the key is required on input.
    this.type = json.getString(TYPE_KEY);
  }

  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject result = super.toJSONObject();

    result.put(TYPE_KEY, this.type);

    return result;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

}
