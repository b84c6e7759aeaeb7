/*
 * Stands in for: the subscriptions service the SDK client calls (unnamed/SubscriptionsApi.kt): the account's
 * subscriptions (GET api/v1/subscriptions), the off-street parks that sell subscriptions (GET api/v1/subscriptions/parks)
 * a park's plans (GET api/v1/subscriptions/parks/{parkId}/plans), a plan's conditions (GET api/v1/subscriptions/plans/{id}/conditions),
 * the purchase (POST api/v2/subscriptions/purchase/start, {operationId}/pre-purchase, {operationId}/execute) and a
 * subscription's detail (GET api/v1/subscriptions/{id}); the web shop page under the web-view base URL
 * (subscriptions/buy?lang=, res/values/route.xml buy_subscription_path), which lists the parks' plans and prices.
 * The plans are tariff data: each park sells a monthly weekday-daytime plan (22 days of 12 hours) and a monthly 24-hour
 * plan (30 days), priced from the park's hourly price held here at 25 %. The execute step charges the first month through
 * BillingStub, which refuses it unless in paid mode; only a paid purchase makes a subscription, kept per account.
 * Shapes: unnamed/SubscriptionSimpleApiModel.kt, SubscriptionApiModel.kt, SubscriptionParkApiModel.kt, ParkPlanApiModel.kt, Plan.kt,
 * SubscriptionStartPurchaseResponseApiModel.kt, SubscriptionPrePurchaseResponseApiModel.kt,
 * SubscriptionExecutePurchaseResponseApiModel.kt, AddressApiModel.kt, LocationApiModel.kt, common/models/Price.kt, ApiListResponse.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.solvezo.empark.stub.BackendStub.*;

final class SubscriptionService {
    private static final String V1 = "/api/v1/subscriptions", V2 = "/api/v2/subscriptions";
    /** Hourly price and street address of each off-street park that sells subscriptions, by center managed id. */
    private static final Map<String, BigDecimal> HOURLY = Map.of("P0001", new BigDecimal("2.80"));
    private static final Map<String, List<String>> ADDRESS = Map.of("P0001", List.of("Plaza Mayor 1", "Madrid", "28012"));

    record Plan(String id, String name, String description, int days, int hours) {}
    private static final List<Plan> PLANS = List.of(
            new Plan("weekdays", "Weekdays 8:00-20:00", "Monday to Friday, 8:00 to 20:00", 22, 12),
            new Plan("24h", "24 hours", "Every day, at any hour", 30, 24));
    /** The plan an analog contract migrates to (SubscriptionMigrationService). */
    static final Plan MIGRATED = PLANS.get(1);

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss'Z'");
    /** A purchase under way: its plan, then the plate, method and start date of its promise. */
    private record Operation(String id, Store.Account account, Store.Center center, Plan plan, JsonObject plate, String paymentMethodId, LocalDateTime start) {}
    /** A bought subscription and the number of its paid charge. */
    private record Bought(String id, Store.Account account, Store.Center center, Plan plan, JsonObject plate, JsonObject method, LocalDateTime start, int charge) {}
    private final Map<String, Operation> operations = new LinkedHashMap<>();
    private final Map<String, Bought> bought = new LinkedHashMap<>();

    private final BackendStub s;
    private final Store st;

    SubscriptionService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", V1, r -> {
            Store.Account a = s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            synchronized (bought) { for (Bought b : bought.values()) if (b.account() == a) out.add(listed(b)); }
            return Res.json(obj("results", out));
        });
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
            for (Plan p : PLANS) out.add(planJson(c, p));
            return Res.json(obj("results", out));
        });
        Handler shop = r -> {
            StringBuilder html = new StringBuilder("<html><body><h1>Subscriptions (" + r.q("lang") + ")</h1>");
            for (Store.Center c : st.centers) if (HOURLY.containsKey(c.managedId())) {
                html.append("<h2>").append(c.name()).append("</h2><ul>");
                for (Plan p : PLANS) html.append("<li>").append(p.name()).append(": ").append(amount(c, p).toPlainString()).append(' ').append(c.currency()).append("</li>");
                html.append("</ul>");
            }
            return Res.html(html.append("</body></html>").toString());
        };
        s.route("GET", "/subscriptions/buy", shop);
        s.route("POST", "/subscriptions/buy", shop);
        s.route("GET", V1 + "/plans/([^/]+)/conditions", r -> {
            s.auth(r);
            Plan p = plan(r.p(1));
            return Res.json(obj("title", p.name(), "conditions", List.of(
                    obj("summary", p.description(), "fullText", p.description() + ", for " + p.days() + " days a month"),
                    obj("summary", "Monthly renewal", "fullText", "The plan is charged each month to the payment method chosen"))));
        });
        s.route("POST", V2 + "/purchase/start", r -> {
            Store.Account a = s.auth(r);
            String planId = req(r.obj(), "planId");
            Operation o = new Operation(UUID.randomUUID().toString(), a, center(planId), plan(planId), null, null, null);
            synchronized (bought) { operations.put(o.id(), o); }
            return Res.json(obj("operationId", o.id(), "allowedPaymentMethodTypes", List.of("CREDIT_CARD", "PAYPAL")));
        });
        s.route("POST", V2 + "/purchase/([^/]+)/pre-purchase", r -> {
            Operation o = operation(s.auth(r), r.p(1));
            JsonObject b = r.obj(), plate = sub(b, "plate");
            if (plate == null || str(plate, "id") == null || str(plate, "id").isBlank()) throw api(400, "/errors/invalid-params", "A plate is required");
            o = new Operation(o.id(), o.account(), o.center(), o.plan(), plate, req(b, "paymentMethodId"), LocalDateTime.parse(req(b, "startDate"), DATE));
            synchronized (bought) { operations.put(o.id(), o); }
            return Res.json(obj("operationId", o.id(), "customer", null, "promise", obj("id", o.id(),
                    "date", DATE.format(LocalDateTime.ofInstant(st.now(), ZoneOffset.UTC).plusMinutes(15)),
                    "details", obj("price", price(o.center(), o.plan()), "startDate", DATE.format(o.start()), "endDate", DATE.format(o.start().plusMonths(1))))));
        });
        s.route("POST", V2 + "/purchase/([^/]+)/execute", r -> {
            Store.Account a = s.auth(r);
            Operation o = operation(a, r.p(1));
            if (o.plate() == null) throw api(409, "/errors/operation-not-priced", "No pre-purchase for " + o.id());
            String status;
            int charge;
            synchronized (st) {
                status = BillingStub.charge(st, a, amount(o.center(), o.plan()), o.center().currency(), "subscription " + o.plan().name());
                charge = st.charges.size() - 1;
                a.history(status.equals("PAID") ? "SUBSCRIPTION_PURCHASED" : "SUBSCRIPTION_PURCHASE_REFUSED", o.plan().name());
            }
            if (!status.equals("PAID")) throw api(402, "/errors/subscription-purchase-failed", "The payment was refused (" + status + ")");
            JsonObject method = a.paymentMethods.getOrDefault(o.paymentMethodId(), a.paymentMethods.values().iterator().next());
            Bought b = new Bought(UUID.randomUUID().toString(), a, o.center(), o.plan(), o.plate(), method, o.start(), charge);
            synchronized (bought) { operations.remove(o.id()); bought.put(b.id(), b); }
            return Res.json(obj("status", "PURCHASE_SUCCESSFUL", "operationId", o.id(), "subscription", detail(b)));
        });
        s.route("GET", V1 + "/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            Bought b;
            synchronized (bought) { b = bought.get(r.p(1)); }
            if (b == null || b.account() != a) throw api(404, "/errors/not-found", "No subscription " + r.p(1));
            return Res.json(detail(b));
        });
    }

    /** A migrated analog contract becomes the account's subscription to the MIGRATED plan, from now. */
    void migrated(Store.Account a, Store.Center c, JsonObject plate, String paymentMethodId) {
        JsonObject method = a.paymentMethods.getOrDefault(paymentMethodId, a.paymentMethods.values().iterator().next());
        Bought b = new Bought(UUID.randomUUID().toString(), a, c, MIGRATED, plate, method, LocalDateTime.ofInstant(st.now(), ZoneOffset.UTC),
                st.charges.size() - 1); // the migration's paid charge, just made
        synchronized (bought) { bought.put(b.id(), b); }
    }

    /** The account's subscriptions as history items, one slot each (unnamed/HistoryProductApiModel.kt SubscriptionSlot). */
    List<JsonObject> history(Store.Account a) {
        synchronized (bought) {
            return bought.values().stream().filter(b -> b.account() == a).map(b -> {
                JsonObject d = detail(b);
                return obj("type", "SUBSCRIPTION_SLOT", "financialTransactionId", "T" + b.charge(), "id", b.id(), "startDate", d.get("startDate"),
                        "cost", price(b.center(), b.plan()), "plan", d.get("parkPlan"), "park", d.get("park"), "plate", b.plate(),
                        "contractId", d.get("contractId"), "paymentMethod", d.get("paymentMethod"));
            }).toList();
        }
    }

    private Store.Center center(String planId) {
        Store.Center c = st.center(planId.substring(0, Math.max(0, planId.indexOf('-'))));
        if (c == null || !HOURLY.containsKey(c.managedId())) throw api(404, "/errors/plan-not-found", "No plan " + planId);
        return c;
    }

    private Plan plan(String planId) {
        center(planId);
        for (Plan p : PLANS) if (planId.endsWith("-" + p.id())) return p;
        throw api(404, "/errors/plan-not-found", "No plan " + planId);
    }

    private Operation operation(Store.Account a, String id) {
        Operation o;
        synchronized (bought) { o = operations.get(id); }
        if (o == null || o.account() != a) throw api(404, "/errors/operation-not-found", "No operation " + id);
        return o;
    }

    private static JsonObject planJson(Store.Center c, Plan p) {
        return obj("id", c.managedId() + "-" + p.id(), "name", p.name(), "price", price(c, p),
                "description", List.of(p.description()), "marketingDescription", List.of());
    }

    private static JsonObject listed(Bought b) {
        List<String> a = ADDRESS.get(b.center().managedId());
        return obj("id", b.id(), "plan", planJson(b.center(), b.plan()), "plates", List.of(b.plate()),
                "park", obj("id", b.center().managedId(), "name", b.center().name(),
                        "address", obj("street", a.get(0), "city", a.get(1), "postalCode", a.get(2), "country", b.center().country())),
                "status", "ACTIVE", "startDate", DATE.format(b.start()), "endDate", null);
    }

    private static JsonObject detail(Bought b) {
        return obj("id", b.id(), "contractId", b.id().substring(0, 8).toUpperCase(), "parkPlan", planJson(b.center(), b.plan()),
                "plates", List.of(b.plate()), "park", park(b.center()), "status", "ACTIVE", "startDate", DATE.format(b.start()), "endDate", null,
                "paymentMethod", obj("id", str(b.method(), "id"), "documentId", str(b.method(), "documentId"), "type", str(b.method(), "type"), "description", str(b.method(), "description")),
                "nextPayment", obj("price", price(b.center(), b.plan()), "date", DATE.format(b.start().plusMonths(1))),
                "retryPayment", null, "allowedPaymentMethodTypes", List.of("CREDIT_CARD", "PAYPAL"));
    }

    static BigDecimal amount(Store.Center c, Plan p) {
        return HOURLY.get(c.managedId()).multiply(BigDecimal.valueOf((long) p.days() * p.hours()))
                .multiply(new BigDecimal("0.25")).setScale(2, RoundingMode.HALF_UP);
    }

    static JsonObject price(Store.Center c, Plan p) {
        return obj("amount", amount(c, p).doubleValue(), "currency", c.currency());
    }

    static JsonObject park(Store.Center c) {
        List<String> a = ADDRESS.get(c.managedId());
        return obj("id", c.managedId(), "location", obj("lat", c.lat(), "lng", c.lng()), "name", c.name(),
                "address", obj("street", a.get(0), "city", a.get(1), "postalCode", a.get(2), "country", c.country()), "zoneId", c.timeZone()); // the park's time zone (SubscriptionParkModel.timeZoneId)
    }
}
