/*
 * Builds a Gson instance for a numeric API type. SIMPLE and TELPARK_API get a default Gson, while
 * EOS_API adds custom deserializers.
 */
package com.solvezo.empark.data.rest.api.factories;

import com.solvezo.empark.data.api.common.deserializers.EOSPaymentMethodDeserializer;
import com.solvezo.empark.data.api.common.deserializers.EOSPositionsDeserializer;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    public static final int SIMPLE = 1;
    public static final int EOS_API = 2;
    public static final int TELPARK_API = 3;

    /**
     * Creates a new Gson on every call. Any type other than the three constants falls out of the
     * switch and returns null, so callers must pass one of them.
     */
    public Gson get(int type){
        switch (type){
            case SIMPLE: return new Gson();
            case EOS_API:
                // Registers deserializers so that EOSPaymentMethod and EOSBasePositionInfoData
                // values are built by custom code instead of by Gson's reflection.
                return new GsonBuilder()
                        .registerTypeAdapter(EOSPaymentMethod.class, new EOSPaymentMethodDeserializer())
                        .registerTypeAdapter(EOSBasePositionInfoData.class, new EOSPositionsDeserializer())
                        .create();
            case TELPARK_API: return new Gson();
        }
        return null;
    }
}
