/*
 * Stands in for: the EOS on-street parking service under api/v1.0/parking/ (fare tables, fare
 * detail, session start, extension, stop simulation, stop, session lists) and the Telpark API
 * path that reads the same sessions and the off-street ones OffStreetService opens (api/v1/parking/active, with the
 * account's passes, prebooks, multipasses and charging sessions that their services list as active; their history is
 * HistoryService's). Prices come from
 * the tariff of each zone held in Store (price per hour, step, minimum and maximum stay, fee); every
 * charge goes to the billing stand-in (BillingStub): a start or extension it refuses is answered with the refusal
 * (payment_refused) and neither starts nor extends the session; in its paid mode it is paid.
 * Shapes: data/api/parking/fares/models/*, data/api/parking/sessions/models/*, data/models/EOSDateObject.kt,
 * data/models/EOSPlateRegistration.kt, data/api/parking/transactions/models/*,
 * unnamed/ActiveProduct.kt (active path; dates day first as TemporalParser reads them).
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import static com.solvezo.empark.stub.BackendStub.*;

/**
 * Serves fares and sessions from Store's positions and sessions, pricing each stay by the
 * position's tariff, less 10% for accounts with the welcome-10 promotion. A fare table stores a
 * promise, which a start later removes. Start and extend charge through BillingStub before they
 * store or change a session, so a refused charge leaves the session as it was. settle() closes
 * on-street sessions whose paid end has passed whenever a route reads them. An early stop keeps
 * the lesser of the used time, rounded by the tariff, and the paid time. The active route adds the
 * four injected services' active products to the open sessions.
 */
final class ParkingService {
    private static final String P = "/api/v1\\.0/parking";
    /** Dates of the active path: unnamed/DateFormats.isoDateTimeFormat, day first, in UTC. */
    private static final java.time.format.DateTimeFormatter ACTIVE_DATE =
            java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private final BackendStub s;
    private final Store st;
    private final ProductsService products;
    private final PrebooksService prebooks;
    private final MultipassService multipasses;
    private final ChargingService charging;

    ParkingService(BackendStub s, ProductsService products, PrebooksService prebooks, MultipassService multipasses, ChargingService charging) {
        this.s = s; this.st = s.store; this.products = products; this.prebooks = prebooks; this.multipasses = multipasses; this.charging = charging;
    }

    void register() {
        s.route("POST", P + "/fares/table", this::faresTable);
        s.route("POST", P + "/fares", this::fareDetail);
        s.route("POST", P + "/sessions", this::start);
        s.route("GET", P + "/sessions", r -> {
            Store.Account a = s.auth(r);
            String state = r.q("session_state"), owner = r.q("parking_context_owner_token"), from = r.q("start_from");
            Instant since = from == null ? null : parseDate(from);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Session x : st.sessions.values()) {
                settle(x);
                if (x.account != a) continue;
                if (state != null && !state.equals(x.closed ? "CLOSED" : "ACTIVE")) continue;
                if (owner != null && !owner.equals(center(x).ownerId())) continue;
                if (since != null && x.start.isBefore(since)) continue;
                out.add(session(x));
            }
            return Res.json(el(out));
        });
        s.route("GET", P + "/sessions/([^/]+)", r -> Res.json(session(own(r, r.p(1)))));
        s.route("POST", P + "/sessions/([^/]+)", this::extend);
        s.route("GET", P + "/sessions/([^/]+)/end/simulate", r -> {
            Store.Session x = own(r, r.p(1));
            if (x.closed) throw eos(400, "session_closed", "The session has ended");
            long used = usedMinutes(x);
            Store.Position p = st.position(x.positionToken);
            long charged = Math.min(p.chargedMinutes(used), x.chargedMinutes);
            BigDecimal cost = price(p, x.account, charged).add(x.fee);
            return Res.json(obj("charged_cost", cost.toPlainString(), "end_date", Store.iso(st.now()),
                    "initial_charged_cost", x.cost.toPlainString(), "initial_charged_duration_ms", x.chargedMinutes * 60000,
                    "not_used_cost", x.cost.subtract(cost).toPlainString(), "not_used_fee", "0.00",
                    "not_used_charged_duration_ms", (x.chargedMinutes - charged) * 60000,
                    "cost_details", costDetails(p, charged, price(p, x.account, charged), x.fee)));
        });
        s.route("GET", P + "/sessions/([^/]+)/end", r -> {
            Store.Session x = own(r, r.p(1));
            if (x.closed) throw eos(400, "session_closed", "The session has ended");
            Store.Position p = st.position(x.positionToken);
            long charged = Math.min(p.chargedMinutes(usedMinutes(x)), x.chargedMinutes);
            BigDecimal cost = price(p, x.account, charged).add(x.fee), refund = x.cost.subtract(cost);
            x.chargedMinutes = charged;
            x.cost = cost;
            x.end = st.now();
            x.closed = true;
            x.account.history("PARKING_STOPPED", x.token + " " + x.plateId + " cost " + cost + ", not used " + refund);
            return Res.json(session(x));
        });

        // ---- Telpark API views of the same sessions ----
        s.route("GET", "/api/v1/parking/active", r -> {
            Store.Account a = s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Session x : st.sessions.values()) {
                settle(x);
                if (x.account != a || x.closed) continue;
                Store.Center c = center(x);
                if (x.offStreet) { // ActiveOffStreetSession
                    out.add(obj("id", x.token, "type", "OFFSTREET_SESSION", "plate", obj("id", x.plateId, "type", x.plateType),
                            "startDate", ACTIVE_DATE.format(x.start), "positionId", x.positionToken));
                    continue;
                }
                out.add(obj("id", x.token, "type", "ONSTREET_SESSION", "plate", obj("id", x.plateId, "type", x.plateType),
                        "startDate", ACTIVE_DATE.format(x.start), "endDate", ACTIVE_DATE.format(x.end), "positionId", x.positionToken,
                        "cost", obj("amount", x.cost.toPlainString(), "currency", c.currency()), "isBsm", x.bsm,
                        "coordinates", obj("lat", c.lat(), "lng", c.lng()), "isInterruptible", true));
            }
            out.addAll(products.active(a));
            out.addAll(prebooks.active(a));
            out.addAll(multipasses.active(a));
            out.addAll(charging.active(a));
            return Res.json(obj("results", out));
        });
    }

    // ---- fares ----

    private Res faresTable(Req r) {
        Store.Account a = s.auth(r);
        JsonObject o = r.obj();
        Store.Position p;
        Instant start;
        long already = 0;
        String sessionToken = str(o, "token");
        if (sessionToken != null) {
            Store.Session x = own(r, sessionToken);
            if (x.closed) throw eos(400, "session_closed", "The session has ended");
            p = st.position(x.positionToken);
            start = x.end;
            already = x.chargedMinutes;
        } else {
            p = position(req(o, "position_token"));
            start = date(sub(o, "dtstart"));
        }
        List<JsonObject> values = new ArrayList<>(), simple = new ArrayList<>();
        boolean first = true;
        for (long m = already == 0 ? p.minMinutes() : p.stepMinutes(); already + m <= p.maxMinutes(); m += p.stepMinutes()) {
            long charged = already == 0 ? p.chargedMinutes(m) : m;
            BigDecimal cost = already == 0 ? price(p, a, charged).add(p.fee()) : price(p, a, already + charged).subtract(price(p, a, already));
            JsonObject v = obj("cost", cost, "charged_cost", cost, "real_duration", charged * 60000,
                    "charged_duration", charged * 60000, "end_date", obj("date", start.plusSeconds(charged * 60)));
            values.add(v);
            if (first || charged % 30 == 0 || already + m + p.stepMinutes() > p.maxMinutes()) simple.add(v);
            first = false;
        }
        if (values.isEmpty()) throw eos(400, "ParkingNotAllowed", "The maximum stay has been reached");
        Store.Promise promise = new Store.Promise(Store.newToken(), p.id(), start, sessionToken);
        st.promises.put(promise.token(), promise);
        return Res.json(obj("values", values, "simple_view", simple, "dt_start", obj("date", start),
                "fee", p.fee().signum() > 0 && already == 0 ? obj("type", "FIXED", "value", p.fee().toPlainString()) : null,
                "promise_token", promise.token(), "meta", null));
    }

    private Res fareDetail(Req r) {
        Store.Account a = s.auth(r);
        JsonObject o = r.obj();
        Store.Position p = position(req(o, "position_token"));
        Instant start = date(sub(o, "dtstart"));
        Store.Promise promise = str(o, "promise_token") == null ? null : st.promises.get(str(o, "promise_token"));
        Long until = sub(o, "cost_time_pair") == null ? null : lng(sub(o, "cost_time_pair"), "charged_duration_ms");
        if (promise != null && promise.sessionToken() != null && until != null && until > start.toEpochMilli()) {
            // an extension's fare: the pair holds dtstart plus the time added (FareRequestFactory.createFareRequestForSession)
            Store.Session x = own(r, promise.sessionToken());
            long add = minutes(obj("charged_duration_ms", until - start.toEpochMilli()));
            long total = x.chargedMinutes + add; // the whole stay: the app shows what it adds to the session's cost
            BigDecimal cost = x.cost.add(price(p, a, total)).subtract(price(p, a, x.chargedMinutes));
            return Res.json(obj("cost", cost, "charged_cost", cost, "duration_ms", total * 60000, "charged_duration_ms", total * 60000,
                    "parking_transaction", null, "end_date", obj("date", x.end.plusSeconds(add * 60)),
                    "cost_details", costDetails(p, total, cost.subtract(x.fee), x.fee)));
        }
        long charged = p.chargedMinutes(minutes(sub(o, "cost_time_pair")));
        BigDecimal cost = price(p, a, charged).add(p.fee());
        return Res.json(obj("cost", cost, "charged_cost", cost, "duration_ms", charged * 60000, "charged_duration_ms", charged * 60000,
                "parking_transaction", null, "end_date", obj("date", start.plusSeconds(charged * 60)),
                "cost_details", costDetails(p, charged, price(p, a, charged), p.fee())));
    }

    // ---- sessions ----

    private Res start(Req r) {
        Store.Account a = s.auth(r);
        JsonObject o = r.obj();
        String accountToken = str(o, "account_token");
        if (accountToken != null && !accountToken.equals(a.token)) throw eos(403, "accNotFound", "Not your account");
        Store.Position p = position(req(o, "position_token"));
        JsonObject plate = sub(o, "plate");
        if (plate == null || str(plate, "id") == null) throw eos(400, "invalid_plate", "A plate is required");
        String plateId = str(plate, "id").replaceAll("[\\s-]", "").toUpperCase();
        for (Store.Session x : st.sessions.values()) {
            settle(x);
            if (!x.closed && x.plateId.equals(plateId) && center(x).id().equals(p.centerId()))
                throw eos(400, "ParkingNotAllowed", "Plate " + plateId + " already has an active session here");
        }
        Store.Session x = new Store.Session();
        x.token = Store.newToken();
        x.type = str(o, "type") == null ? "MANAGED" : str(o, "type");
        x.account = a;
        x.positionToken = p.id();
        x.plateId = plateId;
        x.plateType = str(plate, "type");
        x.coordinates = o.get("coordinates") != null && o.get("coordinates").isJsonArray() ? o.get("coordinates") : null;
        Instant asked = sub(o, "dtstart") == null ? st.now() : date(sub(o, "dtstart"));
        x.start = asked.isBefore(st.now()) ? st.now() : asked;
        x.chargedMinutes = p.chargedMinutes(minutes(sub(o, "cost_time_pair")));
        x.fee = p.fee();
        x.cost = price(p, a, x.chargedMinutes).add(x.fee);
        x.end = x.start.plusSeconds(x.chargedMinutes * 60);
        x.paymentStatus = BillingStub.charge(st, a, x.cost, center(x).currency(), "parking session " + x.token);
        if (!x.paymentStatus.equals("PAID")) throw eos(402, "payment_refused", "The payment was refused (" + x.paymentStatus + ")");
        String promise = str(o, "promise_token");
        if (promise != null) st.promises.remove(promise);
        st.sessions.put(x.token, x);
        a.history("PARKING_STARTED", x.token + " " + plateId + " in " + p.name() + " for " + x.chargedMinutes + " min, cost " + x.cost);
        return Res.json(session(x));
    }

    private Res extend(Req r) {
        Store.Session x = own(r, r.p(1));
        if (x.closed) throw eos(400, "session_closed", "The session has ended");
        Store.Position p = st.position(x.positionToken);
        long add = minutes(sub(r.obj(), "cost_time_pair"));
        add = ((add + p.stepMinutes() - 1) / p.stepMinutes()) * p.stepMinutes();
        if (add <= 0 || x.chargedMinutes + add > p.maxMinutes()) throw eos(400, "ParkingNotAllowed", "Beyond the maximum stay of " + p.maxMinutes() + " min");
        BigDecimal extra = price(p, x.account, x.chargedMinutes + add).subtract(price(p, x.account, x.chargedMinutes));
        String status = BillingStub.charge(st, x.account, extra, center(x).currency(), "extension of " + x.token);
        if (!status.equals("PAID")) throw eos(402, "payment_refused", "The payment was refused (" + status + ")");
        x.chargedMinutes += add;
        x.cost = x.cost.add(extra);
        x.end = x.end.plusSeconds(add * 60);
        x.paymentStatus = status;
        x.account.history("PARKING_EXTENDED", x.token + " +" + add + " min, cost +" + extra);
        return Res.json(session(x));
    }

    /** Tariff price of a stay, less 10% while the account has the "welcome-10" promotion active. */
    private BigDecimal price(Store.Position p, Store.Account a, long chargedMinutes) {
        BigDecimal cost = p.cost(chargedMinutes);
        if (!st.activations.getOrDefault("welcome-10", java.util.Set.of()).contains(a.token)) return cost;
        return cost.multiply(new BigDecimal("0.90")).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** A session whose paid time is over is closed at its end. */
    private void settle(Store.Session x) {
        if (!x.closed && !x.offStreet && !x.end.isAfter(st.now())) {
            x.closed = true;
            x.account.history("PARKING_CLOSED", x.token + " at " + Store.iso(x.end));
        }
    }

    private Store.Session own(Req r, String token) {
        Store.Account a = s.auth(r);
        Store.Session x = st.sessions.get(token);
        if (x == null || x.account != a) throw eos(404, "EOS_GENERIC", "No parking session " + token);
        settle(x);
        return x;
    }

    private long usedMinutes(Store.Session x) {
        long secs = Math.max(0, st.now().getEpochSecond() - x.start.getEpochSecond());
        return (secs + 59) / 60;
    }

    private Store.Center center(Store.Session x) { return st.center(st.position(x.positionToken).centerId()); }

    private Store.Position position(String token) {
        Store.Position p = st.position(token);
        if (p == null) throw eos(400, "ParkingNotAllowed", "Parking is not allowed at position " + token);
        return p;
    }

    /** EOSParkingSessionResponse (data/api/parking/sessions/models/EOSParkingSessionResponse.kt). */
    private JsonObject session(Store.Session x) {
        long real = (x.closed ? x.end.getEpochSecond() - x.start.getEpochSecond() : x.chargedMinutes * 60) * 1000;
        return obj("token", x.token, "type", x.type, "interruptible", true,
                "plate", obj("id", x.plateId, "type", x.plateType), "position_token", x.positionToken,
                "cost_time_pair", obj("cost", x.cost, "real_duration_ms", real, "charged_duration_ms", x.chargedMinutes * 60000),
                "dtstart", obj("date", x.start), "account_token", x.account.token,
                "coordinates", x.coordinates, "parking_coordinates", null, "is_bsm", x.bsm,
                "total_cost", obj("value", x.cost), "state", x.closed ? "CLOSED" : "ACTIVE", "payment_status", x.paymentStatus,
                "cost_details", obj("base", obj("total_cost", obj("value", x.cost.subtract(x.fee))),
                        "fees", x.fee.signum() > 0 ? obj("total_cost", obj("value", x.fee)) : null, "discounts", null));
    }

    /** EOSTransactionCostDetails: tariff, fee and discount items, each {description, total, details}. */
    private static JsonObject costDetails(Store.Position p, long chargedMinutes, BigDecimal price, BigDecimal fee) {
        BigDecimal tariff = p.cost(chargedMinutes), discount = tariff.subtract(price);
        return obj("base", obj("description", p.name() + ", " + chargedMinutes + " min at " + p.pricePerHour().toPlainString() + "/h",
                        "total", tariff.toPlainString(), "details", null),
                "fees", fee.signum() > 0 ? obj("description", "Service fee", "total", fee.toPlainString(), "details", null) : null,
                "discounts", discount.signum() > 0 ? obj("description", "Promotion welcome-10", "total", discount.negate().toPlainString(), "details", null) : null);
    }

    /** Minutes asked in an EOSTimePair: charged_duration_ms, else duration_ms. */
    private static long minutes(JsonObject pair) {
        Long ms = pair == null ? null : lng(pair, "charged_duration_ms");
        if (ms == null && pair != null) ms = lng(pair, "duration_ms");
        if (ms == null || ms <= 0) throw eos(400, "invalid_request", "cost_time_pair with a duration is required");
        return (ms + 59999) / 60000;
    }

    /** EOSDateObject {"date": "yyyy-MM-dd'T'HH:mm:ss'Z'"}; absent means now. */
    private Instant date(JsonObject d) {
        String v = d == null ? null : str(d, "date");
        return v == null ? st.now() : parseDate(v);
    }

    private static Instant parseDate(String v) {
        try {
            return Instant.parse(v);
        } catch (RuntimeException e) {
            try {
                return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v).atStartOfDay().toInstant(ZoneOffset.UTC);
            } catch (RuntimeException e2) {
                throw eos(400, "invalid_request", "Not a date: " + v);
            }
        }
    }
}
