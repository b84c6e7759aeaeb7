/*
 * Requests the context tokens of several modules in one GET. The modules are joined with commas
 * into the "[type]" marker of the MODULES_CONTEXT_SEARCH template. The JSON array reply is parsed
 * into EOSModuleContexts[] and passed to the listener with a null second argument, while failures
 * go through the error listener from EOSRestApiErrorFactory.wrap. The request is queued through
 * EOSRestBaseApi, so nothing is returned directly.
 */
package com.solvezo.empark.data.rest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.solvezo.empark.data.enums.EOSModule;
import com.solvezo.empark.data.models.context.EOSModuleContexts;
import com.solvezo.empark.data.rest._base.EOSRestBaseApi;
import com.solvezo.empark.data.rest.api.EOSGsonRequest;
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory;
import com.solvezo.empark.data.rest.api.listeners.EOSRestApiResponseListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.cr0;
import unnamed.nw0;
import unnamed.su0;

/**
 * Class containing the REST requests concerning module contexts.
 */
public final class EOSRestApiModules extends EOSRestBaseApi implements IEOSRestApiModules {
    /**
     * Gets the context tokens for the given modules.
     *
     * @param modules  modules whose contexts are requested
     * @param listener object that will receive results or error messages
     */
    @Override
    public void getContextTokensForModules(@NotNull List<? extends EOSModule> modules,
                                           @NotNull EOSRestApiResponseListener<EOSModuleContexts[]> listener) {
        su0.e(modules, "modules");
        su0.e(listener, "listener");
        String urlWithParams = EOSRestConstants.MODULES_CONTEXT_SEARCH;
        su0.d(urlWithParams, "EOSRestConstants.MODULES_CONTEXT_SEARCH");
        // cr0.R turns the modules into a single string with "," as separator, which replaces
        // "[type]"; for example, modules A and B put A,B in the URL.
        urlWithParams = nw0.v(urlWithParams, "[type]", cr0.R(modules, ",", null, null, 0, null, null, 62, null), false, 4, null);
        final String fullUrl = urlWithParams;
        // Array class so Gson reads a top-level JSON array; it must match the EOSModuleContexts[]
        // type that successListener receives.
        final Class clazz = EOSModuleContexts[].class;

        Response.Listener successListener = new Response.Listener<EOSModuleContexts[]>() {
            @Override
            public final void onResponse(EOSModuleContexts[] data) {
                listener.onResult(data, null);
            }
        };

        final Response.ErrorListener errorListener = EOSRestApiErrorFactory.wrap(listener);

        final EOSGsonRequest request = new EOSGsonRequest(Request.Method.GET, fullUrl, clazz, successListener, errorListener);
        // Queued through EOSRestBaseApi; the call returns immediately, and the outcome arrives
        // only on listener.
        addRequestToQueue(request);
    }
}
