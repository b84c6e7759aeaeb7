/*
 * Stands in for: the EOS on-street products service (GET api/v1.0/parking/products, IEOSParkingProductsService):
 * the product templates a city sells, by context (context_token) or by type, contexts and zones (product_type,
 * context_tokens, positions). The catalogue is tariff data: each on-street city sells a day pass valid in all its
 * zones, priced at eight hours of its cheapest zone's hourly price, valid for 24 hours from its start. Also the
 * passes' quote paths (POST api/v1.0/parking/passes/prepurchase and costdetails, IEOSParkingPassesService): the
 * pass a purchase would give (validity, plates, price) and its cost breakdown, and its purchase (POST
 * api/v1.0/parking/passes/purchase), charged through BillingStub: refused unless paid, then kept per account (its history,
 * its passes: GET api/v1.0/parking/passes by context owner, expired or not, activated or not, and its active products).
 * Shapes: data/api/parking/products/models/EOSParkingProductTemplateResponse.kt (snake_case names, Moshi),
 * EOSParkingProductResponse.kt, data/api/parking/passes/models/EOSPassPurchaseRequest.kt,
 * data/api/parking/transactions/models/EOSParkingPassTransactionResponse.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solvezo.empark.stub.BackendStub.*;

final class ProductsService {
    /** A bought day pass and the number of its paid charge. */
    private record Pass(String token, Store.Account account, Store.Center center, JsonObject plate, Instant from, BigDecimal cost, int charge) {}
    private final List<Pass> passes = new ArrayList<>();
    private final BackendStub s;
    private final Store st;

    ProductsService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", "/api/v1\\.0/parking/products", r -> {
            s.auth(r);
            List<String> contexts = new ArrayList<>();
            if (r.q("context_token") != null) contexts.add(r.q("context_token"));
            for (String v : r.qs("context_tokens")) contexts.addAll(Arrays.asList(v.split(",")));
            List<String> positions = new ArrayList<>();
            for (String v : r.qs("positions")) positions.addAll(Arrays.asList(v.split(",")));
            String type = r.q("product_type");
            List<JsonObject> out = new ArrayList<>();
            for (String token : contexts) {
                Store.Center c = st.center(token.trim());
                if (c == null || !"ON_STREET".equals(c.type())) continue;
                if (type != null && !type.equals("PARKING_PASS")) continue;
                JsonObject pass = dayPass(c);
                if (pass == null) continue;
                if (!positions.isEmpty() && positions.stream().noneMatch(p -> zones(c).contains(p))) continue;
                out.add(pass);
            }
            return Res.json(el(out));
        });
        s.route("POST", "/api/v1\\.0/parking/passes/prepurchase", r -> {
            s.auth(r);
            JsonObject o = r.obj();
            Store.Center c = passCenter(req(o, "product_token"));
            Instant from = at(o);
            String cost = dayPassCost(c).toPlainString();
            return Res.json(obj("token", null, "position_tokens", zones(c), "allowed_plates", plates(o),
                    "created_at", null, "activated_at", null, "valid_from", obj("date", from),
                    "valid_to", obj("date", from.plusSeconds(24 * 3600)), "payment_method_tokens", null,
                    "plates_updatable", false, "description", "Day pass " + c.name(), "meta", null, "fee", null,
                    "cost", Double.valueOf(cost), "total_cost", Double.valueOf(cost), "cost_details", costDetails(c),
                    "max_allowed_plates", 1, "discount", null));
        });
        s.route("POST", "/api/v1\\.0/parking/passes/purchase", r -> {
            Store.Account a = s.auth(r);
            JsonObject o = r.obj(), plate = plates(o).get(0).getAsJsonObject();
            Store.Center c = passCenter(req(o, "product_token"));
            Instant from = at(o);
            Pass p;
            synchronized (st) {
                String status = BillingStub.charge(st, a, dayPassCost(c), c.currency(), "parking pass Day pass " + c.name());
                if (!status.equals("PAID")) throw eos(402, "payment_refused", "The payment was refused (" + status + ")");
                p = new Pass(Store.newToken(), a, c, obj("id", str(plate, "id"), "type", str(plate, "type")), from, dayPassCost(c), st.charges.size() - 1);
            }
            synchronized (passes) { passes.add(p); }
            return Res.json(bought(p));
        });
        s.route("GET", "/api/v1\\.0/parking/passes", r -> {
            Store.Account a = s.owner(r, r.q("account"));
            String owner = r.q("parking_context_owner_token"), expired = r.q("is_expired"), activated = r.q("was_activated");
            Instant now = st.now();
            synchronized (passes) {
                return Res.json(el(passes.stream().filter(p -> p.account() == a && (owner == null || owner.equals(p.center().ownerId()))
                        && (expired == null || Boolean.parseBoolean(expired) == !p.from().plusSeconds(24 * 3600).isAfter(now))
                        && (activated == null || Boolean.parseBoolean(activated) == !p.from().isAfter(now))).map(this::bought).toList()));
            }
        });
        s.route("POST", "/api/v1\\.0/parking/passes/costdetails", r -> {
            s.auth(r);
            JsonObject o = r.obj();
            Store.Center c = passCenter(req(o, "product_token"));
            plates(o);
            String cost = dayPassCost(c).toPlainString();
            return Res.json(obj("pass_token", null, "position_tokens", zones(c), "total_cost", cost,
                    "total_charged_cost", cost, "total_discounts", "0.00", "cost_details", costDetails(c)));
        });
    }

    /** The account's bought passes as history items (unnamed/HistoryProductApiModel.kt OnStreetPass), valid in the city's first zone. */
    List<JsonObject> history(Store.Account a) {
        synchronized (passes) {
            return passes.stream().filter(p -> p.account() == a).map(p -> obj("type", "ONSTREET_PASS", "financialTransactionId", "T" + p.charge(),
                    "id", p.token(), "eosPositionId", zones(p.center()).get(0), "plates", List.of(p.plate()),
                    "startDate", HistoryService.date(p.from()), "endDate", HistoryService.date(p.from().plusSeconds(24 * 3600)),
                    "description", "Day pass " + p.center().name(), "cost", obj("amount", p.cost().doubleValue(), "currency", p.center().currency()))).toList();
        }
    }

    /** A bought pass (EOSParkingProductResponse). */
    private JsonObject bought(Pass p) {
        Store.Center c = p.center();
        return obj("token", p.token(), "position_tokens", zones(c), "allowed_plates", List.of(p.plate()),
                "created_at", obj("date", p.from()), "activated_at", obj("date", p.from()), "valid_from", obj("date", p.from()),
                "valid_to", obj("date", p.from().plusSeconds(24 * 3600)), "payment_method_tokens", null,
                "plates_updatable", false, "description", "Day pass " + c.name(), "meta", null, "fee", null,
                "cost", p.cost().doubleValue(), "total_cost", p.cost().doubleValue(), "cost_details", costDetails(c),
                "max_allowed_plates", 1, "discount", null);
    }

    /** The account's passes not yet expired, as active products (unnamed/ActiveProduct.kt OnStreetPass), in the city's first zone. */
    List<JsonObject> active(Store.Account a) {
        synchronized (passes) {
            return passes.stream().filter(p -> p.account() == a && p.from().plusSeconds(24 * 3600).isAfter(st.now()))
                    .map(p -> obj("type", "ONSTREET_PASS", "id", p.token(), "plates", List.of(p.plate()), "startDate", HistoryService.date(p.from()),
                            "endDate", HistoryService.date(p.from().plusSeconds(24 * 3600)), "positionId", zones(p.center()).get(0),
                            "description", "Day pass " + p.center().name())).toList();
        }
    }

    /** The city whose day pass this product token names. */
    private Store.Center passCenter(String productToken) {
        Store.Center c = productToken.startsWith("pass-day-") ? st.center(productToken.substring(9)) : null;
        if (c == null || dayPassCost(c) == null) throw eos(404, "EOS_GENERIC", "No product " + productToken);
        return c;
    }

    /** The plates of a purchase request: exactly one, as the pass allows. */
    private static com.google.gson.JsonArray plates(JsonObject o) {
        com.google.gson.JsonElement p = o.get("plates");
        if (p == null || !p.isJsonArray() || p.getAsJsonArray().isEmpty()) throw eos(400, "invalid_plate", "A plate is required");
        if (p.getAsJsonArray().size() > 1) throw eos(400, "invalid_plate", "This pass allows one plate");
        return p.getAsJsonArray();
    }

    private Instant at(JsonObject o) {
        JsonObject d = sub(o, "at");
        Instant asked = d == null || str(d, "date") == null ? st.now() : Instant.parse(str(d, "date"));
        return asked.isBefore(st.now()) ? st.now() : asked;
    }

    private JsonObject costDetails(Store.Center c) {
        return obj("base", obj("description", "Day pass " + c.name() + ", 24 h", "total", dayPassCost(c).toPlainString(), "details", null),
                "fees", null, "discounts", null);
    }

    private List<String> zones(Store.Center c) {
        List<String> ids = new ArrayList<>();
        for (Store.Position p : st.positions) if (p.centerId().equals(c.id())) ids.add(p.id());
        return ids;
    }

    /** Eight hours at the city's cheapest zone's hourly price; null where the city has no zone. */
    private BigDecimal dayPassCost(Store.Center c) {
        BigDecimal cheapest = null;
        for (Store.Position p : st.positions)
            if (p.centerId().equals(c.id()) && (cheapest == null || p.pricePerHour().compareTo(cheapest) < 0)) cheapest = p.pricePerHour();
        return cheapest == null ? null : cheapest.multiply(BigDecimal.valueOf(8)).setScale(2);
    }

    /** The city's day pass, valid in every zone of the city. */
    private JsonObject dayPass(Store.Center c) {
        BigDecimal cost = dayPassCost(c);
        if (cost == null) return null;
        return obj("token", "pass-day-" + c.id(), "activation_type", "IMMEDIATE", "product_type", "PARKING_PASS",
                "cost", cost.doubleValue(), "plates_updatable", false,
                "description", "Day pass " + c.name(), "number_allowed_plates", 1,
                "payment_method_types", List.of("CREDIT_CARD", "PAYPAL"), "context_tokens", List.of(c.id()),
                "is_center_wide", true, "position_tokens", zones(c));
    }
}
