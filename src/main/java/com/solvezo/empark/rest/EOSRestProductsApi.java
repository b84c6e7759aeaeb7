/*
 * Client for parking products, passes and subscriptions, reached through getInstance, which keeps
 * one shared instance. Each method fills an endpoint template from EOSRestConstants with account,
 * context or item tokens, serializes any request body with the inherited gson, wraps it in an
 * EOSGsonRequest and hands it to addRequestToQueue; nothing is returned. Results reach the caller
 * through the listener's onResult(result, error): a body arrives as (value, null), a null body as
 * (null, null), and array bodies are first copied into an ArrayList. Error callbacks come from
 * EOSRestApiErrorFactory.wrap(listener), and the account token is read from AccountManager at call
 * time.
 */
package com.solvezo.empark.rest;

import com.solvezo.empark.data.enums.EOSSubscriptionRequestStatus;
import com.solvezo.empark.data.models.EOSAccountSubscriptions;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingProduct;
import com.solvezo.empark.data.models.EOSParkingProductTemplate;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.data.models.EOSProductPurchase;
import com.solvezo.empark.data.models.EOSSubscription;
import com.solvezo.empark.data.models.EOSSubscriptionRequest;
import com.solvezo.empark.data.rest._base.EOSRestBaseApi;
import com.solvezo.empark.data.rest.api.EOSGsonRequest;
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory;
import com.solvezo.empark.rest.api.listeners.EOSAccountSubscriptionsListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingProductsListener;
import com.solvezo.empark.rest.api.listeners.EOSProductListTemplateListener;
import com.solvezo.empark.rest.api.listeners.EOSProductTemplateListener;
import com.solvezo.empark.rest.api.listeners.EOSSubscriptionListener;
import com.solvezo.empark.rest.api.listeners.EOSSubscriptionRequestListener;
import com.solvezo.empark.rest.api.requestobjects.EOSCancelSubscriptionRequestObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ApiResponse;

/**
 * Extends EOSRestBaseApi, which supplies the gson instance and the addRequestToQueue method that
 * every method here uses.
 */
public class EOSRestProductsApi extends EOSRestBaseApi {

    public final static int EMPARK = 1;
    public final static int RENFE = 2;
    public final static int AENA = 3;
    public final static int EMPARK_OFFSTREET = 4;

    protected static EOSRestProductsApi ourInstance = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static EOSRestProductsApi getInstance() {
        if (ourInstance == null) {
            ourInstance = new EOSRestProductsApi();
        }
        return ourInstance;
    }

    /**
     * Needs a non-null context with a token and a signed-in account with a language, because both
     * are read while building the URL. If either is missing, the call throws before anything is
     * queued.
     */
    public void getParkingProducts(EOSMunicipalContextData municipalContextData, final EOSParkingProductsListener listener) {

        final String url = EOSRestConstants.PARKING_PRODUCTS.replace(EOSRestConstants.CONTEXT_TOKEN_KEY, municipalContextData.getToken()).replace(EOSRestConstants.LOCALE_KEY, AccountManager.getInstance().getAccount().getLanguage().getValue());
        final EOSGsonRequest<EOSParkingProductTemplate[]> request = new EOSGsonRequest<>(0, url, EOSParkingProductTemplate[].class,
                new ApiResponse.Listener<EOSParkingProductTemplate[]>() {
                    @Override
                    public void onResponse(EOSParkingProductTemplate[] sources) {
                        if (sources == null) {
                            listener.onResult(null, null);
                        } else {
                            // Arrays.asList gives a fixed-size view of the array, so it is copied
                            // into an ArrayList. A response of three templates yields a resizable
                            // list of three.
                            List<EOSParkingProductTemplate> allParkingProducts = new ArrayList<>(Arrays.asList(sources));
                            listener.onResult(allParkingProducts, null);
                        }
                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );
        addRequestToQueue(request);

    }

    /**
     * Sends the purchase as JSON to the prepurchase endpoint and passes the server's product to
     * the listener.
     */
    public void prePurchaseProduct(EOSProductPurchase product, final EOSProductTemplateListener listener) {

        final EOSGsonRequest<EOSParkingProduct> request = new EOSGsonRequest<>(1, EOSRestConstants.PARKING_PASSES_PREPURCHASE, EOSParkingProduct.class, gson.toJson(product),
                new ApiResponse.Listener<EOSParkingProduct>() {
                    @Override
                    public void onResponse(final EOSParkingProduct productResponse) {
                        if (productResponse == null) {
                            listener.onResult(null, null);
                        } else {
                            listener.onResult(productResponse, null);
                        }
                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );
        addRequestToQueue(request);
    }


    /**
     * Uses the same body and handling as prePurchaseProduct; only the endpoint differs.
     */
    public void purchaseProduct(EOSProductPurchase product, final EOSProductTemplateListener listener) {

        final EOSGsonRequest<EOSParkingProduct> request = new EOSGsonRequest<>(1, EOSRestConstants.PARKING_PASSES_PURCHASE, EOSParkingProduct.class, gson.toJson(product),
                new ApiResponse.Listener<EOSParkingProduct>() {
                    @Override
                    public void onResponse(final EOSParkingProduct productResponse) {
                        if (productResponse == null) {
                            listener.onResult(null, null);
                        } else {
                            listener.onResult(productResponse, null);
                        }
                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );
        addRequestToQueue(request);
    }

    /**
     * contextOwnerKey is written as decimal text into the [context_owner_key] slot, so a key of 4
     * puts 4 in the query.
     */
    public void getPurchasedProducts(int contextOwnerKey, final EOSProductListTemplateListener listener) {

        // Queues the request only when an account exists and its token is non-empty; otherwise
        // nothing is sent.
        if (AccountManager.getInstance().getAccount() != null && !AccountManager.getInstance().getAccount().getToken().isEmpty()) {
            final String url = EOSRestConstants.PARKING_PASSES_PURCHASED.replace(EOSRestConstants.TOKEN_KEY, AccountManager.getInstance().getAccount().getToken())
                    .replace(EOSRestConstants.CONTEXT_OWNER_KEY, String.valueOf(contextOwnerKey));

            final EOSGsonRequest<EOSParkingProduct[]> request = new EOSGsonRequest<>(0, url, EOSParkingProduct[].class,
                    new ApiResponse.Listener<EOSParkingProduct[]>() {
                        @Override
                        public void onResponse(EOSParkingProduct[] sources) {
                            if (sources == null) {
                                listener.onResult(null, null);
                            } else {
                                List<EOSParkingProduct> purchasedProducts = new ArrayList<>(Arrays.asList(sources));
                                listener.onResult(purchasedProducts, null);
                            }
                        }
                    }, EOSRestApiErrorFactory.wrap(listener)
            );
            addRequestToQueue(request);
        }
        else {
            // Calls back at once, before the method returns, with an EOSError that has no type and
            // no messages, so hasAnyMessageToShow is false for it.
            listener.onResult(null, new EOSError());
        }
    }

    public void getHistoryOfPurchasedProducts(final EOSProductListTemplateListener listener) {
        // Unlike getPurchasedProducts there is no guard here. Without an account the token is
        // empty, the query reads account= with no value, and the request is still queued.
        String userToken = AccountManager.getInstance().getAccount() != null ? AccountManager.getInstance().getAccount().getToken() : "";
        final String url = EOSRestConstants.PARKING_PASSES_USED.replace(EOSRestConstants.TOKEN_KEY, userToken);

        final EOSGsonRequest<EOSParkingProduct[]> request = new EOSGsonRequest<>(0, url, EOSParkingProduct[].class,
                new ApiResponse.Listener<EOSParkingProduct[]>() {
                    @Override
                    public void onResponse(EOSParkingProduct[] sources) {
                        if (sources == null) {
                            listener.onResult(null, null);
                        } else {
                            List<EOSParkingProduct> purchasedProducts = new ArrayList<>(Arrays.asList(sources));
                            listener.onResult(purchasedProducts, null);
                        }
                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );
        addRequestToQueue(request);
    }

    public void updateProductAllowedPlates(List<EOSPlateRegistration> plates, String productToken, final EOSProductTemplateListener listener) {
        // The slot takes the product's own token, not the account token.
        final String url = EOSRestConstants.PARKING_PASSES_UPDATE_PLATES.replace(EOSRestConstants.TOKEN_KEY, productToken);

        // The body is a ProductPlatesUpdateRequest, so the plates are sent under the new_plates
        // key.
        EOSGsonRequest<EOSParkingProduct> updateMyProductsRequest = new EOSGsonRequest<>(2, url,
                EOSParkingProduct.class, gson.toJson(new ProductPlatesUpdateRequest(plates)),
                new ApiResponse.Listener<EOSParkingProduct>() {

                    @Override
                    public void onResponse(EOSParkingProduct response) {
                        if (response == null) {
                            listener.onResult(null, null);
                        } else {
                            listener.onResult(response, null);
                        }

                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );

        addRequestToQueue(updateMyProductsRequest);
    }

    /**
     * Falls back to an empty account token, as getHistoryOfPurchasedProducts does, so it also
     * sends the request when there is no account.
     */
    public void getAccountSubscriptionsByStatus(final EOSAccountSubscriptionsListener listener) {
        final String url = EOSRestConstants.PARKING_SUBSCRIPTIONS_BY.replace(EOSRestConstants.TOKEN_KEY, AccountManager.getInstance().getAccount() != null ? AccountManager.getInstance().getAccount().getToken() : "");
        final EOSGsonRequest<EOSAccountSubscriptions> request = new EOSGsonRequest<>(0, url, EOSAccountSubscriptions.class,
                new ApiResponse.Listener<EOSAccountSubscriptions>() {
                    @Override
                    public void onResponse(EOSAccountSubscriptions accountSubscriptions) {
                        if (accountSubscriptions == null) {
                            listener.onResult(null, null);
                        } else {
                            listener.onResult(accountSubscriptions, null);
                        }
                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );
        addRequestToQueue(request);
    }

    public void cancelSubscriptionRequest(String tokenSubscription, EOSSubscriptionRequestStatus status, final EOSSubscriptionRequestListener listener) {
        // The body carries the account token and the requested status; the token is an empty
        // string when there is no account. The subscription token goes in the URL.
        final EOSCancelSubscriptionRequestObject requestObject = new EOSCancelSubscriptionRequestObject(AccountManager.getInstance().getAccount() != null ? AccountManager.getInstance().getAccount().getToken() : "", status);
        final String url = EOSRestConstants.PARKING_SUBSCRIPTIONS_CANCEL.replace(EOSRestConstants.TOKEN_KEY, tokenSubscription);
        final EOSGsonRequest<EOSSubscriptionRequest> request = new EOSGsonRequest<>(1, url, EOSSubscriptionRequest.class, gson.toJson(requestObject),
                new ApiResponse.Listener<EOSSubscriptionRequest>() {
                    @Override
                    public void onResponse(EOSSubscriptionRequest subscription) {
                        // Unlike the other handlers there is no null branch, but a null body still
                        // reaches the listener as (null, null).
                        listener.onResult(subscription, null);
                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );
        addRequestToQueue(request);
    }

    public void updateSubscriptionAllowedPlates(List<EOSPlateRegistration> plates, String subscriptionToken, final EOSSubscriptionListener listener) {
        // Subscription plates use a different endpoint and body key than product plates: the body
        // is a SubscriptionPlatesUpdateRequest, sent under the plates key.
        final String url = EOSRestConstants.PARKING_SUBSCRIPTIONS_PLATES_UPDATE.replace(EOSRestConstants.TOKEN_KEY, subscriptionToken);

        EOSGsonRequest<EOSSubscription> updateMyProductsRequest = new EOSGsonRequest<>(1, url,
                EOSSubscription.class, gson.toJson(new SubscriptionPlatesUpdateRequest(plates)),
                new ApiResponse.Listener<EOSSubscription>() {

                    @Override
                    public void onResponse(EOSSubscription response) {
                        if (response == null) {
                            listener.onResult(null, null);
                        } else {
                            listener.onResult(response, null);
                        }

                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );

        addRequestToQueue(updateMyProductsRequest);
    }

    /**
     * Sends the given request as JSON to the associate endpoint; no account token is added here.
     */
    public void createSubscription(EOSSubscriptionRequest subscriptionRequest, final EOSSubscriptionRequestListener listener) {

        final EOSGsonRequest<EOSSubscriptionRequest> request = new EOSGsonRequest<>(1, EOSRestConstants.PARKING_SUBSCRIPTIONS_ASSOCIATE, EOSSubscriptionRequest.class, gson.toJson(subscriptionRequest),
                new ApiResponse.Listener<EOSSubscriptionRequest>() {
                    @Override
                    public void onResponse(final EOSSubscriptionRequest subscription) {
                        if (subscription == null) {
                            listener.onResult(null, null);
                        } else {
                            listener.onResult(subscription, null);
                        }
                    }
                }, EOSRestApiErrorFactory.wrap(listener)
        );
        addRequestToQueue(request);
    }

    /**
     * Request body for subscription plate updates. Gson names the JSON key after the field, so the
     * list is sent as plates.
     */
    private class SubscriptionPlatesUpdateRequest {
        public List<EOSPlateRegistration> plates;

        SubscriptionPlatesUpdateRequest(List<EOSPlateRegistration> plates) {
            // Copies the caller's list, so later changes to that list do not alter the body. A
            // null list throws here.
            this.plates = new ArrayList<>(plates);
        }
    }

    /**
     * The equivalent body for product plate updates, sent under new_plates.
     */
    private class ProductPlatesUpdateRequest {
        public List<EOSPlateRegistration> new_plates;

        ProductPlatesUpdateRequest(List<EOSPlateRegistration> plates) {
            this.new_plates = new ArrayList<>(plates);
        }
    }
}
