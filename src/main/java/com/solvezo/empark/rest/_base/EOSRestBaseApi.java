/*
 * Provides the networking setup shared by REST API classes: one request queue for API calls, a
 * Gson instance with custom deserializers for the two payment response types, and an image loader
 * whose memory cache is sized from the device's memory class. Subclasses send calls through
 * addRequestToQueue, which gives each request a 30-second timeout and zero retries before queueing
 * it.
 */
package com.solvezo.empark.rest._base;

import android.app.ActivityManager;
import android.content.Context;

import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.rest.api.deserializers.EOSPaymentMethodsResponseDeserializer;
import com.solvezo.empark.rest.api.deserializers.EOSPaymentResponseDeserializer;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentMethodsResponse;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentResponse;
import com.solvezo.empark.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import libs.com.android.volley.toolbox.ImageLoader;
import libs.com.android.volley.toolbox.Volley;

import unnamed.ApiRequest;
import unnamed.ImageCache;
import unnamed.RequestQueue;
import unnamed.RetryPolicy;

public class EOSRestBaseApi {
    protected static final String TAG = "EOSRestApi";
    public static final String EOS_TOKEN_KEY = "X-EOS-CLIENT-TOKEN";
    public static final String USER_TOKEN_KEY = "X-EOS-USER-TOKEN";
    public static final String EOS_TOKEN_VALUE = Utils.getClientToken();
    public static final String EOS_CONTENT_TYPE = "application/json; charset=utf-8";
    public static final String EOS_SERVER_DATE = "X-SERVER-NOW";
    public static final int EOS_REQUEST_TIMEOUT = 30000;
    protected final RequestQueue requestQueue;
    protected final Gson gson;
    protected ImageCache imageCache;
    /**
     * Static, so every construction replaces it, and all instances hand out the loader built most
     * recently.
     */
    protected static ImageLoader imageLoader;

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public EOSRestBaseApi() {
        requestQueue = Volley.newRequestQueue(TelparkApplication.getAppContext());
        gson = new GsonBuilder()
                .registerTypeAdapter(EOSPaymentMethodsResponse.class, new EOSPaymentMethodsResponseDeserializer())
                .registerTypeAdapter(EOSPaymentResponse.class, new EOSPaymentResponseDeserializer())
                .create();
        createImageLoader();
    }

    private void createImageLoader(){
        // The image loader gets its own queue, separate from requestQueue, so image fetches do not
        // share the API call queue.
        RequestQueue queue = Volley.newRequestQueue(TelparkApplication.getAppContext());
        ActivityManager am = (ActivityManager) TelparkApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        int mb = am.getMemoryClass();
        // Converts the memory class from megabytes to bytes; for example 64 gives 67,108,864, and
        // dividing by 3 below gives an image cache of 22,369,621.
        int cacheSize = (int) (long) (1024 * 1024) * mb;
        int memoryImageCacheSize = 3;
        imageCache = new ImageCache(cacheSize / memoryImageCacheSize);
        imageLoader = new ImageLoader(queue, imageCache);
    }

    protected void addRequestToQueue(ApiRequest request){
        // Replaces any policy set in the request's own constructor, so every request queued here
        // runs with 30,000 ms and zero retries.
        request.setRetryPolicy(new RetryPolicy(EOSRestBaseApi.EOS_REQUEST_TIMEOUT, 0, 0f));
        requestQueue.add(request);
    }
}
