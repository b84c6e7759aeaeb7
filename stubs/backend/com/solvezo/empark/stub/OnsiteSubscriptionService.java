/*
 * Stands in for: the on-site (unmanaged) subscriptions paths of the EOS API that the app calls
 * (data/api/onsite_subscriptions/IEOSSubscriptionsService.kt): the account's subscriptions and requests
 * (GET api/v1.0/parking/subscriptions?account=&status=), a new request (POST .../unmanaged/request) and its
 * cancellation (POST .../unmanaged/request/{token}). A request stays PENDING_ACTION (no park operator here
 * approves one), so an account holds requests and no subscriptions.
 * Shapes: data/api/onsite_subscriptions/models/EOSSubscriptionsResponse.kt, EOSSubscriptionRequest.kt,
 * EOSCancelSubscriptionRequest.kt, data/models/EOSPlateRegistration.kt, EOSDateObject.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class OnsiteSubscriptionService {
    private static final String P = "/api/v1\\.0/parking/subscriptions";
    /** Requests by token, each with the account that made it. */
    private final Map<String, JsonObject> requests = new LinkedHashMap<>();
    private final BackendStub s;

    OnsiteSubscriptionService(BackendStub s) { this.s = s; }

    void register() {
        s.route("GET", P, r -> {
            Store.Account a = s.owner(r, r.q("account"));
            List<JsonObject> out = new ArrayList<>();
            synchronized (requests) {
                for (JsonObject q : requests.values())
                    if (a.token.equals(str(q, "account_token")) && (r.qs("status").isEmpty() || r.qs("status").contains(str(q, "status")))) out.add(q);
            }
            return Res.json(obj("subscriptions", List.of(), "requests", out));
        });
        s.route("POST", P + "/unmanaged/request", r -> {
            JsonObject q = r.obj();
            Store.Account a = s.owner(r, str(q, "account_token"));
            if (s.store.center(req(q, "context_token")) == null) throw eos(404, "EOS_GENERIC", "No park " + str(q, "context_token"));
            if (!q.has("plates") || q.getAsJsonArray("plates").isEmpty()) throw eos(400, "invalid_request", "A plate is required");
            if (req(q, "card_number").isBlank()) throw eos(400, "invalid_request", "A card number is required");
            q.addProperty("token", Store.newToken());
            q.addProperty("status", "PENDING_ACTION");
            synchronized (requests) { requests.put(str(q, "token"), q); }
            a.history("ONSITE_SUBSCRIPTION_REQUESTED", str(q, "context_token"));
            return Res.json(q);
        });
        s.route("POST", P + "/unmanaged/request/([^/]+)", r -> {
            Store.Account a = s.owner(r, req(r.obj(), "user_account_token"));
            JsonObject q;
            synchronized (requests) { q = requests.get(r.p(1)); }
            if (q == null || !a.token.equals(str(q, "account_token"))) throw eos(404, "EOS_GENERIC", "No request " + r.p(1));
            q.addProperty("status", req(r.obj(), "status"));
            return Res.json(q);
        });
    }
}
