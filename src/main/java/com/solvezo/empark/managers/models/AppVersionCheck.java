/*
 * Builds an AppVersion from the "android" object of a JSON response, reading its "store" string
 * and turning its "versions" object into a string map through Gson.
 */
package com.solvezo.empark.managers.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionCheck implements Serializable {

    public AppVersionCheck() {
    }

    public AppVersion getAndroidVersion() {
        return android;
    }

    public AppVersion android;

    /**
     * In org.json, getJSONObject and getString throw JSONException when a key is missing or holds
     * the wrong kind of value, so such input fails the whole constructor.
     */
    public AppVersionCheck(JSONObject object) throws JSONException {
        JSONObject androidObject = object.getJSONObject("android");

        if (androidObject == null) return;

        Gson gson = new Gson();
        java.lang.reflect.Type mapType = new TypeToken<HashMap<String, String>>() {
        }.getType();

        JSONObject jsonObject = androidObject.getJSONObject("versions");
        // String.valueOf turns the JSONObject back into JSON text, which Gson parses into the
        // HashMap type captured by the TypeToken above.
        Map<String, String> versions = gson.fromJson(String.valueOf(jsonObject), mapType);

        android = new AppVersion(androidObject.getString("store"), versions);
    }
}
