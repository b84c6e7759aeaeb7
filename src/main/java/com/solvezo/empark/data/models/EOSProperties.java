package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSProperties extends EOSBaseModel {
    private final String DESCRIPTION_KEY = "description";
    private final String TYPE_KEY = "type";
    private final String SOURCE_KEY = "source";

    private String type;
    private String description;
    private EOSFeatureSource source;

    /**
     * Leaves all fields null; source may stay null when toJSONObject is called.
     */
    public EOSProperties() {
        // Default constructor
    }

    /**
     * A constructor that also sets the fields
     *
     * @param description
     * @param type
     * @param source
     */

    public EOSProperties(String description, String type, EOSFeatureSource source) {
        setDescription(description);
        setType(type);
        setSource(source);
    }

    /**
     * type and description are required. source is optional and stays null when it is missing or
     * JSON null.
     */
    public EOSProperties(JSONObject jObject) throws JSONException {
        super(jObject);
        this.type = jObject.getString(TYPE_KEY);
        this.description = jObject.getString(DESCRIPTION_KEY);
        if (!jObject.isNull(SOURCE_KEY)) {
            JSONObject jSource = jObject.getJSONObject(SOURCE_KEY);
            this.source = new EOSFeatureSource(jSource);
        }
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        jsonObject.put(TYPE_KEY, this.type);
        jsonObject.put(DESCRIPTION_KEY, this.description);
        // Omits source when it is null, as the parser treats it as optional.
        jsonObject.put(SOURCE_KEY, this.source != null ? this.source.toJSONObject() : null);
        return jsonObject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EOSFeatureSource getSource() {
        return source;
    }

    public void setSource(EOSFeatureSource source) {
        this.source = source;
    }
}
