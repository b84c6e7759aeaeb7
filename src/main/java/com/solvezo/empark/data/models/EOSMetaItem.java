/*
 * Serializable holder of one EOSFeeDetailsItem that can put it into a JSON object under
 * "fee_details" and orders items by their fee details.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSMetaItem implements Serializable, Comparable<EOSMetaItem> {

    private static final String FEE_DETAILS_KEY = "fee_details";
    private EOSFeeDetailsItem fee_details;

    public EOSFeeDetailsItem getEosFeeDetailsItemMap() {
        return fee_details;
    }

    public void setEosFeeDetailsItemMap(EOSFeeDetailsItem fee_details) {
        this.fee_details = fee_details;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonItem = new JSONObject();
        jsonItem.put(FEE_DETAILS_KEY, getEosFeeDetailsItemMap());
        return jsonItem;
    }

    @Override
    public int compareTo(EOSMetaItem r) {
        // With no fee details this item compares equal to anything; otherwise the ordering is
        // delegated to EOSFeeDetailsItem, and r must not be null.
        if (fee_details != null) {
            return fee_details.compareTo(r.fee_details);
        } else {
            return 0;
        }
    }
}
