/*
 * Groups an account's subscriptions and subscription requests, built either empty or from a JSON
 * object holding a requests array and a subscriptions array. Each array element becomes a model
 * through that model's own JSON constructor.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EOSAccountSubscriptions implements Serializable {

	private static final String REQUESTS = "requests";
	private static final String SUBSCRIPTIONS = "subscriptions";
	private List<EOSSubscription> subscriptions;
	private List<EOSSubscriptionRequest> requests;

	public EOSAccountSubscriptions() {
		subscriptions = new ArrayList<EOSSubscription>();
		requests = new ArrayList<EOSSubscriptionRequest>();
	}

	/**
	 * The JSON constructor leaves a list null when its key is absent or JSON null, so for parsed
	 * instances the getters may return null, unlike the empty-list constructor.
	 */
	public EOSAccountSubscriptions(JSONObject json) throws JSONException {

		//Requests json
		if (!json.isNull(REQUESTS)) {
			// A fresh list is set before appending, since this constructor does not initialise the
			// fields.
			setRequests(new ArrayList<EOSSubscriptionRequest>());
			final JSONArray requestsArray = json.getJSONArray(REQUESTS);
			for (int i = 0; i < requestsArray.length(); i++) {
				final EOSSubscriptionRequest req = new EOSSubscriptionRequest(requestsArray.getJSONObject(i));
				getRequests().add(req);
			}
		}

		if (!json.isNull(SUBSCRIPTIONS)) {
			setSubscriptions(new ArrayList<EOSSubscription>());
			final JSONArray subscriptionsArray = json.getJSONArray(SUBSCRIPTIONS);

			for (int i = 0; i < subscriptionsArray.length(); i++) {
				final EOSSubscription sub = new EOSSubscription(subscriptionsArray.getJSONObject(i));
				getSubscriptions().add(sub);
			}
		}
	}

	public List<EOSSubscription> getSubscriptions() {
		return subscriptions;
	}

	public void setSubscriptions(List<EOSSubscription> subscriptions) {
		this.subscriptions = subscriptions;
	}

	public List<EOSSubscriptionRequest> getRequests() {
		return requests;
	}

	public void setRequests(List<EOSSubscriptionRequest> requests) {
		this.requests = requests;
	}

}
