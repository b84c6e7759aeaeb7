/*
 * Stands in for: the EOS on-street products service (GET api/v1.0/parking/products, IEOSParkingProductsService):
 * the product templates a city sells, by context (context_token) or by type, contexts and zones (product_type,
 * context_tokens, positions). The catalogue is tariff data: each on-street city sells a day pass valid in all its
 * zones, priced at eight hours of its cheapest zone's hourly price. Buying one is a charge the billing stand-in
 * refuses, like every other payment.
 * Shape: data/api/parking/products/models/EOSParkingProductTemplateResponse.kt (snake_case names, Moshi).
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solvezo.empark.stub.BackendStub.*;

final class ProductsService {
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
    }

    private List<String> zones(Store.Center c) {
        List<String> ids = new ArrayList<>();
        for (Store.Position p : st.positions) if (p.centerId().equals(c.id())) ids.add(p.id());
        return ids;
    }

    /** The city's day pass: eight hours at its cheapest zone's price, valid in every zone of the city. */
    private JsonObject dayPass(Store.Center c) {
        BigDecimal cheapest = null;
        for (Store.Position p : st.positions)
            if (p.centerId().equals(c.id()) && (cheapest == null || p.pricePerHour().compareTo(cheapest) < 0)) cheapest = p.pricePerHour();
        if (cheapest == null) return null;
        return obj("token", "pass-day-" + c.id(), "activation_type", "IMMEDIATE", "product_type", "PARKING_PASS",
                "cost", cheapest.multiply(BigDecimal.valueOf(8)).setScale(2).doubleValue(), "plates_updatable", false,
                "description", "Day pass " + c.name(), "number_allowed_plates", 1,
                "payment_method_types", List.of("CREDIT_CARD", "PAYPAL"), "context_tokens", List.of(c.id()),
                "is_center_wide", true, "position_tokens", zones(c));
    }
}
