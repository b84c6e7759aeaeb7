// Stand-in for io.emma.android.EMMA, the core of the EMMA marketing/analytics SDK (the app bundles
// some of its parts under src/main/java/io/emma; the core class is in no registry): a marketing
// SDK, so it accepts and drops what the app reports. Only the members the app calls.
package io.emma.android;

import io.emma.android.model.EMMAEventRequest;
import java.util.Map;

public class EMMA {
    private static final EMMA instance = new EMMA();

    public static EMMA getInstance() {
        return instance;
    }

    public void enableUserTracking() {
    }

    public void disableUserTracking(boolean deleteUser) {
    }

    public void registerUser(String userId, String email) {
    }

    public void loginUser(String userId, String email) {
    }

    public void setCustomerId(String customerId) {
    }

    public void trackExtraUserInfo(Map<String, String> info) {
    }

    public void trackEvent(EMMAEventRequest request) {
    }

    public void startOrder(String orderId, String customerId, float totalPrice) {
    }

    public void addProduct(String productId, String name, float quantity, float price, Map<String, String> extras) {
    }

    public void trackOrder() {
    }
}
