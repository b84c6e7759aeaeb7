/*
 * Deserializes a position only when its type field equals the ZONE_POSITION enum name; any other
 * type, or a missing one, gives null. For a zone, a plain Gson binds the fields onto
 * EOSPositionInfoData. The geoInfo member is then serialised again and reparsed with the GeoJSON
 * library, so that Polygon and MultiPolygon geometries are both stored as a MultiPolygon. After
 * binding, the base position type is set explicitly. JSONException from org.json is rethrown
 * unchecked through sneakyThrow.
 */
package com.solvezo.empark.data.api.common.deserializers;

import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.MultiPolygon;
import com.cocoahero.android.geojson.Polygon;
import com.solvezo.empark.data.enums.EOSBasePositionType;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSPositionInfoData;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class EOSPositionsDeserializer implements JsonDeserializer<EOSBasePositionInfoData> {

    @Nullable
    @Override
    public EOSBasePositionInfoData deserialize(@NotNull JsonElement json,
                                               @NotNull Type typeOfT,
                                               @NotNull JsonDeserializationContext context) throws JsonParseException {
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = json.getAsJsonObject();

            // get returns null for an absent key, which is checked here before getAsString could
            // throw a NullPointerException.
            JsonElement typeElement = jsonObject.get("type");
            if (typeElement == null) {
                return null;
            }

            if (EOSBasePositionType.ZONE_POSITION.name().equals(typeElement.getAsString())) {
                // Whatever Gson binds for geoInfo is replaced below, but only for Polygon and
                // MultiPolygon geometries; any other geometry keeps the bound value.
                EOSPositionInfoData positionInfoData = gson.fromJson(jsonObject, EOSPositionInfoData.class);
                JsonElement geoInfo = jsonObject.get("geoInfo");

                // A JSON null geoInfo arrives as JsonNull, not Java null, so both checks are
                // needed before getAsJsonObject.
                if (geoInfo != null && !geoInfo.isJsonNull()) {
                    // The Gson tree is turned into text and reparsed as org.json, the input type
                    // the GeoJSON parser takes; this step can throw JSONException.
                    GeoJSONObject geoJsonObject = GeoJSON.parse(new JSONObject(gson.toJson(geoInfo.getAsJsonObject())));

                    if (geoJsonObject != null) {
                        if ("Polygon".equals(geoJsonObject.getType())) {
                            // Wrapping the single polygon keeps geoInfo in one shape for both
                            // geometry types.
                            MultiPolygon polygon = new MultiPolygon();
                            polygon.addPolygon((Polygon) geoJsonObject);
                            positionInfoData.setGeoInfo(polygon);
                        }

                        if ("MultiPolygon".equals(geoJsonObject.getType())) {
                            // Built from the parsed object's own JSON form, which can also throw
                            // JSONException.
                            positionInfoData.setGeoInfo(new MultiPolygon(geoJsonObject.toJSON()));
                        }
                    }
                }

                // Set explicitly after binding, so the result carries the enum value whatever Gson
                // bound from the JSON.
                positionInfoData.setBasePositionType(EOSBasePositionType.ZONE_POSITION);
                return positionInfoData;
            }

            return null;
        } catch (JSONException e) {
            // The checked JSONException propagates unchanged; the throw keyword only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    // Lets the org.json exception propagate unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so at runtime it does nothing and the original
        // exception object is thrown.
        throw (T) thrown;
    }
}
