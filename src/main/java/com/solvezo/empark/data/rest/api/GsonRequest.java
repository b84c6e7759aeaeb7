/*
 * Runs a Volley request whose response body is decoded as JSON by Gson into requestObjectClass and
 * delivered to a Response.Listener, while failures go to the Volley error listener. Every
 * constructor ends up in the eight-argument one, which stores the listener, class, body and
 * headers, sets the retry policy and creates a plain Gson. Some overloads then replace gson, set
 * handlesNotModified or set postParams. The request body is either the raw string or Volley's form
 * encoding of postParams, and the content type follows that choice.
 */
package com.solvezo.empark.data.rest.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.solvezo.empark.data.rest.api.errors.NotModifiedError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Resolves to "application/json; charset=utf-8"; the form type is built the same way.
     */
    private static final String JSON_PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    private static final String URLENCODED_PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    /**
     * Replaced after construction by the overloads that take a Gson, so the default one is
     * discarded there.
     */
    protected Gson gson;
    /**
     * False unless set by the hasCustomErrorHandling constructor; when true, a not-modified
     * response becomes a NotModifiedError instead of being parsed.
     */
    protected boolean handlesNotModified;
    protected Response.Listener<T> mListener;
    protected String mRequestBody;
    protected Map<String, String> mHttpHeaders;
    /**
     * Set only by the params constructor, and switches getBodyContentType to the form-encoded
     * type.
     */
    protected Map<String, String> postParams;
    protected Class requestObjectClass;

    public GsonRequest(int method, String url, Map<String, String> headers, Class requestClass, String requestBody, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        mListener = listener;
        requestObjectClass = requestClass;
        mRequestBody = requestBody;
        mHttpHeaders = headers;

        // A null policy falls back to Volley's default timeout, retry count and backoff.
        if (retryPolicy != null) {
            setRetryPolicy(retryPolicy);
        } else {
            setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        gson = new Gson();
    }

    public GsonRequest(int method, String url, Map<String, String> headers, Class requestClass, String requestBody, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener, Gson gson) {
        this(method, url, headers, requestClass, requestBody, retryPolicy, listener, errorListener);
        this.gson = gson;
    }

    public GsonRequest(int method, String url, Class requestClass, String requestBody, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, requestClass, requestBody, retryPolicy, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class requestClass, String requestBody, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean hasCustomErrorHandling) {
        this(method, url, null, requestClass, requestBody, retryPolicy, listener, errorListener);
        // The flag is set after the main constructor runs, so it takes effect before the request
        // is queued.
        this.handlesNotModified = hasCustomErrorHandling;
    }

    public GsonRequest(int method, String url, Map<String, String> headers, Class requestClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, headers, requestClass, null, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class requestClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, requestClass, null, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class requestClass, Map<String, String> params, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, requestClass, null, retryPolicy, listener, errorListener);
        // The raw body is passed as null, so getBody falls through to Volley's encoding of these
        // params.
        postParams = params;
    }

    public GsonRequest(int method, String url, Map<String, String> headers, Class requestClass, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, headers, requestClass, requestBody, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class requestClass, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, requestClass, requestBody, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Map<String, String> headers, Class requestClass, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, headers, requestClass, null, retryPolicy, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class requestClass, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, requestClass, null, retryPolicy, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class requestClass, RetryPolicy retryPolicy, Response.Listener<T> listener, Response.ErrorListener errorListener, Gson gson) {
        this(method, url, null, requestClass, null, retryPolicy, listener, errorListener);
        this.gson = gson;
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread with the object that parseNetworkResponse
        // produced, which may be null.
        mListener.onResponse(response);
    }

    /**
     * A raw body string takes priority and is sent as UTF-8 bytes. Otherwise Volley encodes
     * getParams, which is postParams, and returns null when it is null or empty.
     */
    public byte[] getBody() {
        try {
            if (mRequestBody != null) {
                return mRequestBody.getBytes(PROTOCOL_CHARSET);
            }
            return super.getBody();
        } catch (UnsupportedEncodingException e) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[]{mRequestBody, PROTOCOL_CHARSET});
            return null;
        } catch (AuthFailureError e2) {
            return null;
        }
    }

    public String getBodyContentType() {
        // The choice depends only on postParams being set, not on which body is actually sent.
        return this.postParams == null ?  JSON_PROTOCOL_CONTENT_TYPE : URLENCODED_PROTOCOL_CONTENT_TYPE;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        // Given headers replace Volley's default, which is an empty map; they are not merged with
        // it.
        return mHttpHeaders == null ? super.getHeaders() : mHttpHeaders;
    }

    public Response.Listener<T> getListener() {
        return mListener;
    }

    public Map<String, String> getParams() {
        return this.postParams;
    }

    public String getRequestBody() {
        return mRequestBody;
    }

    public Class getRequestObjectClass() {
        return requestObjectClass;

    }

    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Checked before parsing, so a not-modified response is never decoded and reaches
        // EOSRestApiErrorFactory as a NOT_MODIFIED error.
        if (this.handlesNotModified && response.notModified) {
            return Response.error(new NotModifiedError(response));
        }

        try {
            // Decoded with the charset declared in the response headers, or utf-8 when none is declared.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The cast is unchecked, so a requestObjectClass that does not match T only fails when
            // the listener uses the value. An empty body parses to null and is still a success.
            return Response.success((T) gson.fromJson(json, requestObjectClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            // Malformed JSON or an unknown charset becomes a ParseError, which goes to the error
            // listener.
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
