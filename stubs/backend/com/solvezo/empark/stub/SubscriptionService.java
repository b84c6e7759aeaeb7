/*
 * Stands in for: the subscriptions service the SDK client calls (unnamed/SubscriptionsApi.kt): the account's
 * subscriptions (GET api/v1/subscriptions), the off-street parks that sell subscriptions (GET api/v1/subscriptions/parks)
 * and a park's plans (GET api/v1/subscriptions/parks/{parkId}/plans).
 * The plans are tariff data: each park sells a monthly weekday-daytime plan (22 days of 12 hours) and a monthly 24-hour
 * plan (30 days), priced from the park's hourly price held here at 25 %. A subscription is made only by a paid purchase,
 * which BillingStub refuses, so an account holds none.
 * Shapes: unnamed/Subscription3.kt, SubscriptionParkApiModel.kt, SubscriptionPlan2.kt, AddressApiModel.kt,
 * LocationApiModel.kt, common/models/Price.kt, ApiListResponse.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class SubscriptionService {
    private static final String V1 = "/api/v1/subscriptions";
    /** Hourly price and street address of each off-street park that sells subscriptions, by center managed id. */
    private static final Map<String, BigDecimal> HOURLY = Map.of("P0001", new BigDecimal("2.80"));
    private static final Map<String, List<String>> ADDRESS = Map.of("P0001", List.of("Plaza Mayor 1", "Madrid", "28012"));

    private record Plan(String id, String name, String description, int days, int hours) {}
    private static final List<Plan> PLANS = List.of(
            new Plan("weekdays", "Weekdays 8:00-20:00", "Monday to Friday, 8:00 to 20:00", 22, 12),
            new Plan("24h", "24 hours", "Every day, at any hour", 30, 24));

    private final BackendStub s;
    private final Store st;

    SubscriptionService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", V1, r -> { s.auth(r); return Res.json(obj("results", List.of())); });
        s.route("GET", V1 + "/parks", r -> {
            s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Center c : st.centers) if (HOURLY.containsKey(c.managedId())) out.add(park(c));
            return Res.json(obj("results", out));
        });
        s.route("GET", V1 + "/parks/([^/]+)/plans", r -> {
            s.auth(r);
            Store.Center c = st.center(r.p(1));
            if (c == null || !HOURLY.containsKey(c.managedId())) throw api(404, "/errors/park-not-found", "No subscriptions at " + r.p(1));
            List<JsonObject> out = new ArrayList<>();
            for (Plan p : PLANS) out.add(obj("id", c.managedId() + "-" + p.id(), "name", p.name(), "price", price(c, p),
                    "description", List.of(p.description()), "marketingDescription", List.of()));
            return Res.json(obj("results", out));
        });
    }

    private static JsonObject price(Store.Center c, Plan p) {
        BigDecimal amount = HOURLY.get(c.managedId()).multiply(BigDecimal.valueOf((long) p.days() * p.hours()))
                .multiply(new BigDecimal("0.25")).setScale(2, RoundingMode.HALF_UP);
        return obj("amount", amount.doubleValue(), "currency", c.currency());
    }

    private static JsonObject park(Store.Center c) {
        List<String> a = ADDRESS.get(c.managedId());
        return obj("id", c.managedId(), "location", obj("lat", c.lat(), "lng", c.lng()), "name", c.name(),
                "address", obj("street", a.get(0), "city", a.get(1), "postalCode", a.get(2), "country", c.country()), "zoneId", c.id());
    }
}
