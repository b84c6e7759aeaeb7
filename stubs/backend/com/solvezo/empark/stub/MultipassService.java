/*
 * Stands in for: the multipass service the SDK client calls (unnamed/MultipassApiClient.kt): the catalog of the parks
 * that sell multipasses (GET api/v2/multipass/catalog, api/v1/multipass/catalog/{centerManagedId}), the account's
 * balances (GET api/v1/multipass/balance), the pre-purchase promise (POST
 * api/v2/multipass/prepurchase) and its purchase (POST api/v2/multipass/purchase, GET api/v1/multipass/purchase/{id}),
 * a balance's wallet (GET api/v1/multipass/wallet/{id}/details).
 * A pack's use is an entry of its vehicle at the park's barrier, a physical event: the control path
 * POST /_stub/multipass/entry {"plate": "...", "centerManagedId": "..."} records it on that plate's pack of entries at
 * that park, which lists it in its wallet's activity and has one entry less.
 * The catalogue is tariff data: each off-street park sells a pack of hours and a pack of entries, priced from the
 * park's hourly price held here (hours at 80 %, an entry as two hours at 85 %). A purchase charges the caller through
 * BillingStub, which leaves it unpaid: the purchase is refused and no balance is added. In BillingStub's paid mode a
 * paid purchase is kept and gives the account a balance of its hours or entries for that plate.
 * Shapes: unnamed/MultipassCatalogApiModel.kt, MultipassProductApiModel.kt, MultipassBalanceApiModel.kt,
 * MultipassPrePurchaseRequestApiModel.kt, MultipassPromiseApiModel.kt, Money.kt, Purchase.kt, ApiListResponse.kt,
 * WalletDetails.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.solvezo.empark.stub.BackendStub.*;

final class MultipassService {
    private static final String V1 = "/api/v1/multipass", V2 = "/api/v2/multipass";
    /** Hourly price of each off-street park, by center managed id. */
    static final Map<String, BigDecimal> HOURLY = Map.of("P0001", new BigDecimal("2.80"));
    /** The date-times the app reads (unnamed/DateFormats.kt isoDateTimeFormat). */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    record Product(String id, String centerManagedId, String type, String name, int units) {}
    private record Promise(String id, Store.Account account, Product product, JsonObject plate, BigDecimal cost, String paymentMethodId) {}
    /** A paid purchase; its id is also the balance's wallet id. */
    record Bought(String id, Store.Account account, Product product, JsonObject plate, BigDecimal cost, JsonObject paymentMethod, String at, List<JsonObject> uses) {
        int remaining() { return product.units() - uses.size(); }
    }

    private final BackendStub s;
    private final Store st;
    private final Map<String, Promise> promises = new LinkedHashMap<>();
    private final Map<String, Bought> bought = new LinkedHashMap<>();

    MultipassService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", V2 + "/catalog", r -> {
            s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Center c : st.centers) if (HOURLY.containsKey(c.managedId())) out.add(catalog(c));
            return Res.json(obj("results", out));
        });
        s.route("GET", V1 + "/catalog/([^/]+)", r -> {
            s.auth(r);
            Store.Center c = st.center(r.p(1));
            if (c == null || !HOURLY.containsKey(c.managedId())) throw api(404, "/errors/multipass-product-not-available", "No multipass at " + r.p(1));
            return Res.json(catalog(c));
        });
        // A balance for each paid purchase (none unless the billing stand-in is in paid mode).
        s.route("GET", V1 + "/balance", r -> {
            Store.Account a = s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            for (Bought b : bought(a)) {
                boolean hours = b.product().type().equals("CONSUMABLE_HOURS");
                out.add(obj("plate", b.plate(), "centerManagedId", b.product().centerManagedId(), "type", b.product().type(),
                        "multipassWalletId", b.id(), "badge", null, "displayEndDate", null,
                        "remainingDuration", hours ? "PT" + b.product().units() + "H" : null, "remainingUses", hours ? null : b.remaining()));
            }
            return Res.json(obj("results", out));
        });
        s.route("GET", V1 + "/purchase/([^/]+)", r -> Res.json(purchase(owned(s.auth(r), r.p(1)))));
        s.route("GET", V1 + "/wallet/([^/]+)/details", r -> {
            Bought b = owned(s.auth(r), r.p(1));
            Store.Center c = st.center(b.product().centerManagedId());
            List<JsonObject> activity = new ArrayList<>(List.of(obj("title", b.product().name(), "description", b.cost().toPlainString() + " " + c.currency(), "date", b.at(), "status", "PAID")));
            synchronized (promises) { activity.addAll(b.uses()); }
            boolean hours = b.product().type().equals("CONSUMABLE_HOURS");
            String title = hours ? b.product().units() + " hours" : b.remaining() + (b.remaining() == 1 ? " use" : " uses");
            return Res.json(obj("title", title, "plate", b.plate(), "transferable", false, "badge", null,
                    "park", obj("centerManagedId", c.managedId(), "name", c.name(), "description", null, "location", obj("lat", c.lat(), "lng", c.lng())),
                    "activity", activity));
        });
        s.route("POST", V2 + "/prepurchase", r -> {
            Store.Account a = s.auth(r);
            JsonObject o = r.obj();
            Product p = product(req(o, "productId"));
            if (!p.centerManagedId().equals(req(o, "centerManagedId"))) throw api(404, "/errors/multipass-product-not-available", "No product " + p.id() + " here");
            JsonObject plate = sub(o, "plate");
            if (plate == null || str(plate, "id") == null || str(plate, "id").isBlank()) throw api(400, "/errors/invalid-params", "A plate is required");
            BigDecimal cost = cost(p);
            Promise promise = new Promise(UUID.randomUUID().toString(), a, p, plate, cost, str(o, "paymentMethodId"));
            synchronized (promises) { promises.put(promise.id(), promise); }
            String currency = st.center(p.centerManagedId()).currency();
            return Res.json(obj("id", promise.id(), "plate", plate, "cost", price(cost, currency),
                    "base", obj("price", price(cost, currency), "description", p.name(), "details", obj("items", List.of())),
                    "fees", null, "discounts", null, "additionalInfo", null, "endDate", null));
        });
        s.route("POST", V2 + "/purchase", r -> {
            Store.Account a = s.auth(r);
            String promiseId = req(r.obj(), "promiseId");
            Promise p;
            synchronized (promises) { p = promises.get(promiseId); }
            if (p == null || p.account() != a) throw api(404, "/errors/multipass-promise-invalid", "No promise " + promiseId);
            String status;
            synchronized (st) {
                status = BillingStub.charge(st, a, p.cost(), st.center(p.product().centerManagedId()).currency(), "multipass " + p.product().name());
                a.history(status.equals("PAID") ? "MULTIPASS_PURCHASED" : "MULTIPASS_PURCHASE_REFUSED", p.product().name() + " " + p.cost().toPlainString());
            }
            if (!status.equals("PAID")) throw api(402, "/errors/multipass-purchase-failed", "The payment was refused (" + status + ")");
            JsonObject method = a.paymentMethods.getOrDefault(p.paymentMethodId(), a.paymentMethods.values().iterator().next());
            Bought b = new Bought(UUID.randomUUID().toString(), a, p.product(), p.plate(), p.cost(), method, DATE.format(st.now()), new ArrayList<>());
            synchronized (promises) { promises.remove(promiseId); bought.put(b.id(), b); }
            return Res.json(purchase(b));
        });
        s.route("POST", "/_stub/multipass/entry", r -> {
            JsonObject o = r.obj();
            String plate = req(o, "plate"), center = req(o, "centerManagedId");
            synchronized (promises) {
                Bought b = bought.values().stream().filter(x -> x.product().type().equals("CONSUMABLE_USES") && x.remaining() > 0
                        && x.product().centerManagedId().equals(center) && plate.equals(str(x.plate(), "id"))).findFirst()
                        .orElseThrow(() -> api(404, "/errors/not-found", "No multipass of entries for " + plate + " at " + center));
                b.uses().add(obj("title", "Entry", "description", st.center(center).name(), "date", DATE.format(st.now()), "status", "USED"));
                b.account().history("MULTIPASS_USED", b.product().name() + " " + plate);
                return Res.json(obj("multipassWalletId", b.id(), "remainingUses", b.remaining()));
            }
        });
    }

    List<Bought> bought(Store.Account a) {
        synchronized (promises) { return bought.values().stream().filter(b -> b.account() == a).toList(); }
    }

    /** The account's purchases with a balance left, as active products (unnamed/ActiveProduct.kt MultipassPurchase). */
    List<JsonObject> active(Store.Account a) {
        return bought(a).stream().filter(b -> b.remaining() > 0).map(b -> obj("type", "MULTIPASS_PURCHASE", "id", b.id(), "title", b.product().name(),
                "badge", null, "description", str(b.plate(), "id") + " | " + st.center(b.product().centerManagedId()).name(), "displayEndDate", null)).toList();
    }

    private Bought owned(Store.Account a, String id) {
        Bought b;
        synchronized (promises) { b = bought.get(id); }
        if (b == null || b.account() != a) throw api(404, "/errors/not-found", "No multipass purchase " + id);
        return b;
    }

    private JsonObject purchase(Bought b) {
        Product p = b.product();
        JsonObject m = b.paymentMethod();
        return obj("id", b.id(), "name", p.name(), "type", p.type(), "centerManagedId", p.centerManagedId(), "value", String.valueOf(p.units()),
                "plate", b.plate(), "paymentMethod", obj("id", m.get("id"), "documentId", m.get("documentId"), "type", m.get("type"), "description", m.get("description")),
                "badge", null, "cost", price(b.cost(), st.center(p.centerManagedId()).currency()), "chargedDate", b.at(), "displayEndDate", null);
    }

    /** The park's products: a pack of 10 hours and a pack of 10 entries. */
    private List<Product> products(Store.Center c) {
        return List.of(new Product("mp-" + c.managedId() + "-hours", c.managedId(), "CONSUMABLE_HOURS", "10 hours " + c.name(), 10),
                new Product("mp-" + c.managedId() + "-uses", c.managedId(), "CONSUMABLE_USES", "10 entries " + c.name(), 10));
    }

    private Product product(String id) {
        for (Store.Center c : st.centers) if (HOURLY.containsKey(c.managedId())) for (Product p : products(c)) if (p.id().equals(id)) return p;
        throw api(404, "/errors/multipass-product-not-available", "No product " + id);
    }

    /** Per unit: an hour at 80 % of the hourly price, an entry as two hours at 85 %. */
    private static BigDecimal unitCost(Product p) {
        BigDecimal h = HOURLY.get(p.centerManagedId());
        return p.type().equals("CONSUMABLE_HOURS") ? h.multiply(new BigDecimal("0.80")) : h.multiply(new BigDecimal("1.70"));
    }

    private static BigDecimal cost(Product p) {
        return unitCost(p).multiply(BigDecimal.valueOf(p.units())).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject price(BigDecimal amount, String currency) {
        return obj("amount", amount.doubleValue(), "currency", currency);
    }

    private JsonObject catalog(Store.Center c) {
        List<JsonObject> items = new ArrayList<>();
        for (Product p : products(c))
            items.add(obj("id", p.id(), "name", p.name(), "type", p.type(), "value", String.valueOf(p.units()),
                    "price", price(cost(p), c.currency()), "costPerUnit", price(unitCost(p).setScale(2, RoundingMode.HALF_UP), c.currency())));
        return obj("centerManagedId", c.managedId(), "badge", null, "allowedPaymentMethodTypes", List.of("CREDIT_CARD", "PAYPAL"), "catalog", items);
    }
}
