/*
 * Stands in for: the BSM on-street parking service (api/v1.0/parking/bsm: explore, simulate, sessions, a session and
 * its end), which runs parking in the centers Store.bsm names: pay by use up to the zone's maximum stay. Explore
 * offers the BSM zones at a point, simulate prices the maximum stay from the zone's tariff, a session starts with a
 * payment method the account holds, charged through BillingStub (refused unless paid: then no session starts), and
 * is one of the account's parking sessions (ParkingService, is_bsm true); its end charges the minutes used.
 * Shapes: data/api/parking/bsm/models/*.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import static com.solvezo.empark.stub.BackendStub.*;

final class BsmService {
    private static final String P = "/api/v1\\.0/parking/bsm";
    private final BackendStub s;
    private final Store st;

    BsmService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("POST", P + "/explore", r -> {
            s.auth(r);
            JsonObject point = sub(r.obj(), "point");
            if (point == null) throw eos(400, "invalid_request", "A point is required");
            double lat = point.get("latitude").getAsDouble(), lng = point.get("longitude").getAsDouble();
            List<JsonObject> options = new ArrayList<>();
            for (Store.Position p : st.positions) {
                if (!st.bsm.contains(p.centerId()) || !inside(p, lat, lng)) continue;
                options.add(obj("token", p.id(), "geo_description", p.name(), "tariff_description", tariff(p),
                        "schedule_description", "Up to " + p.maxMinutes() + " min"));
            }
            Store.Promise promise = new Store.Promise(Store.newToken(), null, st.now(), null);
            st.promises.put(promise.token(), promise);
            return Res.json(obj("promise_token", promise.token(), "options", options));
        });
        s.route("POST", P + "/simulate", r -> {
            s.auth(r);
            JsonObject o = r.obj();
            Store.Position p = option(o);
            Instant start = st.now();
            long max = p.chargedMinutes(p.maxMinutes());
            return Res.json(info(null, p, plate(o), start, start.plusSeconds(max * 60), p.cost(max)));
        });
        s.route("POST", P + "/sessions", r -> {
            Store.Account a = s.auth(r);
            JsonObject o = r.obj();
            Store.Position p = option(o);
            JsonObject plate = plate(o);
            String method = str(o, "payment_document_token");
            if (method == null || !a.paymentMethods.containsKey(method))
                throw eos(400, "payment_method_refused", "The payment method was refused");
            Store.Session x = new Store.Session();
            x.token = Store.newToken();
            x.type = "MANAGED";
            x.bsm = true;
            x.account = a;
            x.positionToken = p.id();
            x.plateId = str(plate, "id").replaceAll("[\\s-]", "").toUpperCase();
            x.plateType = str(plate, "type");
            x.start = st.now();
            x.chargedMinutes = p.chargedMinutes(p.maxMinutes());
            x.fee = BigDecimal.ZERO;
            x.cost = p.cost(x.chargedMinutes);
            x.end = x.start.plusSeconds(x.chargedMinutes * 60);
            x.paymentStatus = BillingStub.charge(st, a, x.cost, st.center(p.centerId()).currency(), "BSM parking session " + x.token);
            if (!x.paymentStatus.equals("PAID")) throw eos(402, "payment_refused", "The payment was refused (" + x.paymentStatus + ")");
            st.promises.remove(str(o, "promise_token"));
            st.sessions.put(x.token, x);
            a.history("PARKING_STARTED", x.token + " " + x.plateId + " in " + p.name() + " (BSM) up to " + x.chargedMinutes + " min, cost " + x.cost);
            return Res.json(info(x));
        });
        s.route("GET", P + "/sessions/([^/]+)", r -> Res.json(info(own(r))));
        s.route("POST", P + "/sessions/([^/]+)/end", r -> {
            Store.Session x = own(r);
            if (x.closed) throw eos(400, "session_closed", "The session has ended");
            Store.Position p = st.position(x.positionToken);
            long used = (Math.max(0, st.now().getEpochSecond() - x.start.getEpochSecond()) + 59) / 60;
            x.chargedMinutes = Math.min(p.chargedMinutes(used), x.chargedMinutes);
            x.cost = p.cost(x.chargedMinutes);
            x.end = st.now();
            x.closed = true;
            x.account.history("PARKING_STOPPED", x.token + " " + x.plateId + " (BSM) cost " + x.cost);
            return Res.json(info(x));
        });
    }

    private static boolean inside(Store.Position p, double lat, double lng) {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (double[] pt : p.ring()) {
            minLng = Math.min(minLng, pt[0]); maxLng = Math.max(maxLng, pt[0]);
            minLat = Math.min(minLat, pt[1]); maxLat = Math.max(maxLat, pt[1]);
        }
        return lat >= minLat && lat <= maxLat && lng >= minLng && lng <= maxLng;
    }

    /** The zone of the request's option, offered under its promise. */
    private Store.Position option(JsonObject o) {
        if (st.promises.get(str(o, "promise_token")) == null) throw eos(400, "invalid_promise", "The price promise has expired");
        Store.Position p = st.position(str(o, "option_token"));
        if (p == null || !st.bsm.contains(p.centerId())) throw eos(400, "ParkingNotAllowed", "No BSM zone " + str(o, "option_token"));
        return p;
    }

    private static JsonObject plate(JsonObject o) {
        JsonObject plate = sub(o, "plate");
        if (plate == null || str(plate, "id") == null) throw eos(400, "invalid_plate", "A plate is required");
        return plate;
    }

    private Store.Session own(Req r) {
        Store.Account a = s.auth(r);
        Store.Session x = st.sessions.get(r.p(1));
        if (x == null || x.account != a || !x.bsm) throw eos(404, "EOS_GENERIC", "No BSM parking session " + r.p(1));
        return x;
    }

    private String money(Store.Position p, BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() + " " + st.center(p.centerId()).currency();
    }

    private String tariff(Store.Position p) { return money(p, p.pricePerHour()) + "/h"; }

    private JsonObject info(Store.Session x) {
        return info(x.token, st.position(x.positionToken), obj("id", x.plateId, "type", x.plateType), x.start, x.end, x.cost);
    }

    /** BsmSessionInfoResponse: the stay's dates, the zone, its longest stay (ISO-8601) and the cost of the stay. */
    private JsonObject info(String token, Store.Position p, JsonObject plate, Instant start, Instant end, BigDecimal cost) {
        return obj("token", token, "start_date", Store.iso(start), "end_date", Store.iso(end), "plate", plate,
                "details", obj("geo_description", p.name(), "tariff_max_duration", java.time.Duration.ofMinutes(p.maxMinutes()).toString(),
                        "schedule_description", "Up to " + p.maxMinutes() + " min"),
                "total_cost", obj("description", money(p, cost)),
                "cost_details", obj("base", obj("cost", obj("description", money(p, cost)), "base_rate", obj("description", tariff(p))),
                        "fees", null, "modifiers", null),
                "financial_transaction_token", null);
    }
}
