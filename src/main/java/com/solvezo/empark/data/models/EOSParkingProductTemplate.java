/*
 * Holds the settings of a parking product on top of EOSBaseModel's fields. The constructor lets
 * the base class read its part first, then reads activation and parking types, cost, plate
 * settings, description, product type and payment method types. toJSONObject mirrors this: it
 * starts from the base class's JSON and adds the same keys, so its output has the shape the
 * constructor reads.
 */
package com.solvezo.empark.data.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EOSParkingProductTemplate extends EOSBaseModel
{
    private static final long serialVersionUID = -3628107536984509731L;

    /**
     * Known product_type values; no code in this class compares against them.
     */
    public static final String PRODUCT_TYPE_PARKING_SESSION = "PARKING_SESSION";
    public static final String PRODUCT_TYPE_PARKING_PASS = "PARKING_PASS";

    private static final String ACTIVATION_TYPE = "activation_type";
    private static final String PARKING_TYPE = "parking_type";
    private static final String COST = "cost";
    private static final String PLATES_UPDATABLE = "plates_updatable";
    private static final String DESCRIPTION = "description";
    /**
     * The key is number_allowed_plates, not the max_allowed_plates key EOSParkingProduct reads for
     * its plate limit.
     */
    private static final String ALLOWED_PLATES = "number_allowed_plates";
    private static final String PAYMENT_METHOD_TYPES = "payment_method_types";
    private static final String PRODUCT_TYPE = "product_type";

    private String activation_type;
    private String parking_type;
    private double cost;
    private boolean plates_updatable;
    private String description;
    private int number_allowed_plates;
    private List<String> payment_method_types;
    private String product_type;

    /**
     * Every key is required: getString, getDouble, getBoolean, getInt and getJSONArray throw
     * JSONException on a missing key or a value of the wrong type, so a partial object fails
     * construction.
     */
    public EOSParkingProductTemplate(JSONObject jsonObject) throws JSONException
    {
        super(jsonObject);

        activation_type = jsonObject.getString(ACTIVATION_TYPE);
        parking_type = jsonObject.getString(PARKING_TYPE);
        cost = jsonObject.getDouble(COST);
        plates_updatable = jsonObject.getBoolean(PLATES_UPDATABLE);
        description = jsonObject.getString(DESCRIPTION);
        number_allowed_plates = jsonObject.getInt(ALLOWED_PLATES);
        product_type = jsonObject.getString(PRODUCT_TYPE);
        payment_method_types = getPaymentMethodTypesFromJSONArray(jsonObject.getJSONArray(PAYMENT_METHOD_TYPES));
    }

    @Override
    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject jsonObject = super.toJSONObject();

        jsonObject.put(ACTIVATION_TYPE, getActivationType());
        jsonObject.put(PARKING_TYPE, getParkingType());
        jsonObject.put(COST, getCost());
        jsonObject.put(PLATES_UPDATABLE, getPlatesUpdatable());
        jsonObject.put(DESCRIPTION, getDescription());
        jsonObject.put(ALLOWED_PLATES, getAllowedPlatesCount());
        jsonObject.put(PRODUCT_TYPE, getProductType());
        jsonObject.put(PAYMENT_METHOD_TYPES, getPaymentMethodTypesJSONArray());

        return jsonObject;
    }

    public String getActivationType()
    {
        return activation_type;
    }

    public String getParkingType()
    {
        return parking_type;
    }

    public double getCost()
    {
        return cost;
    }

    public boolean getPlatesUpdatable()
    {
        return plates_updatable;
    }

    public String getDescription()
    {
        return description;
    }

    public int getAllowedPlatesCount()
    {
        return number_allowed_plates;
    }

    /**
     * Returns the list itself, so a caller's changes to it show up in later toJSONObject output.
     */
    public List<String> getPaymentMethodTypes()
    {
        return payment_method_types;
    }

    public String getProductType()
    {
        return product_type;
    }

    /**
     * Builds a new array on each call, keeping list order; only the constructor sets the list, and
     * it always does, so it is never null here.
     */
    private JSONArray getPaymentMethodTypesJSONArray() throws JSONException
    {
        JSONArray jsonArray = new JSONArray();

        for (String paymentMethodType: getPaymentMethodTypes())
        {
            jsonArray.put(paymentMethodType);
        }

        return jsonArray;
    }

    /**
     * Each element must be a string; an empty array gives an empty list.
     */
    private ArrayList<String> getPaymentMethodTypesFromJSONArray(JSONArray jsonArray) throws JSONException
    {
        ArrayList<String> returnArray = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++)
        {
            returnArray.add(jsonArray.getString(i));
        }

        return returnArray;
    }
}
