/*
 * Stands in for: the prebooks service the SDK client calls (unnamed/PrebookApiClient.kt): the parks that take
 * prebooks (GET api/v2/prebooks/catalog), a park's offer of days (GET api/v3/prebooks/catalog/{centerManagedId}),
 * the price promise of a stay (POST api/v2/prebooks/prepurchase), its purchase (POST api/v2/prebooks/purchase) and
 * a bought prebook's new plate (PUT api/v2/prebooks/{id}).
 * Tariff data: each off-street park's daily price held here; a stay costs one day for each started 24 hours.
 * A purchase charges through BillingStub: refused unless a test set it paid, where the prebook is stored (its history).
 * Shapes: unnamed/PrebookCatalogParkApiModel.kt, PrebookCatalogParkFeature.kt, PrebookCatalogParkDetailApiModel.kt,
 * PrebookDayConfigApiModel.kt, PrebookPrePurchaseRequest2.kt, PrebookPromiseApiModel.kt,
 * PrebookPriceModifiersApiModel.kt, PrebookApiModel.kt, PlateApiModel.kt, Money.kt, common/models/Price.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.solvezo.empark.stub.BackendStub.*;

final class PrebooksService {
    private static final String V2 = "/api/v2/prebooks", V3 = "/api/v3/prebooks";
    /** Daily prebook price of each off-street park, by center managed id. */
    static final Map<String, BigDecimal> DAILY = Map.of("P0001", new BigDecimal("12.50"));
    private static final int DAYS_AHEAD = 30, MINUTES_BEFORE_ENTRY = 30, MAX_STAY_DAYS = 7, PROMISE_MINUTES = 15;
    /** The app's date and date-time forms (unnamed/DateFormats.kt: day first, a literal Z). */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss'Z'");

    private record Promise(String id, String sessionId, Store.Account account, String centerManagedId,
                           LocalDateTime start, LocalDateTime end, JsonObject plate, BigDecimal cost, LocalDateTime validUntil, String paymentMethodId) {}

    private final BackendStub s;
    private final Store st;
    private final Map<String, Promise> promises = new LinkedHashMap<>();
    private final Map<String, JsonObject> prebooks = new LinkedHashMap<>();
    /** The number of each stored prebook's paid charge, by prebook id. */
    private final Map<String, Integer> charges = new LinkedHashMap<>();

    PrebooksService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", V2 + "/catalog", r -> {
            s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Center c : st.centers) if (DAILY.containsKey(c.managedId()))
                out.add(obj("centerManagedId", c.managedId(), "minimumPrice", price(DAILY.get(c.managedId()), c),
                        "features", List.of(obj("title", "24 h", "subtitle", "Open every day"),
                                obj("title", "Free cancellation", "subtitle", "Until the entry date"))));
            return Res.json(obj("results", out));
        });
        s.route("GET", V3 + "/catalog/([^/]+)", r -> {
            s.auth(r);
            Store.Center c = park(r.p(1));
            LocalDate from = r.q("from") == null ? LocalDate.ofInstant(st.now(), ZoneOffset.UTC) : LocalDate.parse(r.q("from"), DATE);
            List<JsonObject> days = new ArrayList<>();
            for (int i = 0; i < DAYS_AHEAD; i++)
                days.add(obj("date", from.plusDays(i).format(DATE), "startTime", "00:00:00", "endTime", "23:59:59", "available", true,
                        "minimumStayDays", 1, "maximumStayDays", MAX_STAY_DAYS));
            return Res.json(obj("centerManagedId", c.managedId(), "allowedPaymentMethodTypes", List.of("CREDIT_CARD", "PAYPAL"),
                    "minutesBeforeEntry", MINUTES_BEFORE_ENTRY, "maximumDaysEntry", DAYS_AHEAD, "daysConfig", days));
        });
        s.route("POST", V2 + "/prepurchase", r -> {
            Store.Account a = s.auth(r);
            JsonObject o = r.obj();
            Store.Center c = park(req(o, "centerManagedId"));
            // the app sends the chosen day and start time as the park's local time (with the literal Z of its date form,
            // ParkMapper.toPromiseDetails) and reads the answer's dates as UTC: kept in UTC
            LocalDateTime start = utc(time(req(o, "startDate")), c), end = utc(time(req(o, "endDate")), c);
            if (!end.isAfter(start)) throw api(400, "/errors/invalid-params", "The end must be after the start");
            JsonObject plate = sub(o, "plate");
            if (plate == null || str(plate, "id") == null || str(plate, "id").isBlank()) throw api(400, "/errors/invalid-params", "A plate is required");
            long days = Math.max(1, (Duration.between(start, end).toMinutes() + 24 * 60 - 1) / (24 * 60));
            if (days > MAX_STAY_DAYS) throw api(400, "/errors/invalid-params", "A stay is at most " + MAX_STAY_DAYS + " days");
            BigDecimal cost = DAILY.get(c.managedId()).multiply(BigDecimal.valueOf(days));
            Promise p = new Promise(UUID.randomUUID().toString(), req(o, "sessionId"), a, c.managedId(), start, end, plate, cost,
                    LocalDateTime.ofInstant(st.now(), ZoneOffset.UTC).plusMinutes(PROMISE_MINUTES), str(o, "paymentMethodId"));
            synchronized (promises) { promises.put(p.id(), p); }
            JsonObject total = price(cost, c);
            return Res.json(obj("promiseId", p.id(), "sessionId", p.sessionId(), "startDate", iso(start),
                    "validUntil", iso(p.validUntil()), "plate", plate, "totalCost", total,
                    "base", obj("price", total, "description", days + " x " + c.name(), "details", obj("items", List.of())),
                    "priceModifiers", obj("totalAmount", price(BigDecimal.ZERO, c), "parcels", List.of()),
                    "fees", null, "discounts", null));
        });
        s.route("POST", V2 + "/purchase", r -> {
            Store.Account a = s.auth(r);
            String promiseId = req(r.obj(), "promiseId");
            Promise p;
            synchronized (promises) { p = promises.get(promiseId); }
            if (p == null || p.account() != a) throw api(404, "/errors/prebook-promise-invalid", "No promise " + promiseId);
            if (LocalDateTime.ofInstant(st.now(), ZoneOffset.UTC).isAfter(p.validUntil())) throw api(410, "/errors/prebook-promise-expired", "The promise has expired");
            Store.Center c = st.center(p.centerManagedId());
            String status;
            int charge;
            synchronized (st) { status = BillingStub.charge(st, a, p.cost(), c.currency(), "prebook " + c.name()); charge = st.charges.size() - 1; }
            if (!status.equals("PAID")) throw api(402, "/errors/prebook-purchase-failed", "The payment was refused (" + status + ")");
            JsonObject prebook = obj("id", p.id(), "type", "PREBOOK", "centerManagedId", c.managedId(), "description", c.name(),
                    "startDate", iso(p.start()), "endDate", iso(p.end()), "status", "ACTIVE", "plate", p.plate(),
                    "plateUpdatable", true, "totalCost", price(p.cost(), c), "infoMessages", List.of(),
                    "chargedDate", iso(LocalDateTime.ofInstant(st.now(), ZoneOffset.UTC)), "paymentMethod", null);
            synchronized (prebooks) { prebooks.put(p.id(), prebook); charges.put(p.id(), charge); }
            return Res.json(prebook);
        });
        s.route("PUT", V2 + "/([^/]+)", r -> {
            s.auth(r);
            JsonObject prebook;
            synchronized (prebooks) { prebook = prebooks.get(r.p(1)); }
            if (prebook == null) throw api(404, "/errors/prebook-not-found", "No prebook " + r.p(1));
            JsonObject plate = sub(r.obj(), "plate");
            if (plate == null || str(plate, "id") == null || str(plate, "id").isBlank()) throw api(400, "/errors/invalid-params", "A plate is required");
            prebook.add("plate", plate);
            return Res.json(prebook);
        });
    }

    /** The account's bought prebooks as history items (unnamed/HistoryProductApiModel.kt Prebook, tag PREBOOK_DPS). */
    List<JsonObject> history(Store.Account a) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (prebooks) {
            charges.forEach((id, i) -> {
                JsonObject p = prebooks.get(id);
                if (a.email.equals(st.charges.get(i).get("account")))
                    out.add(obj("type", "PREBOOK_DPS", "financialTransactionId", "T" + i, "id", id, "centerManagedId", p.get("centerManagedId"),
                            "startDate", p.get("startDate"), "endDate", p.get("endDate"), "plate", p.get("plate"),
                            "totalCost", p.get("totalCost"), "description", p.get("description")));
            });
        }
        return out;
    }

    /** The account's prebooks not yet ended, as active products (unnamed/ActiveProduct.kt Prebook, tag PREBOOK_DPS). */
    List<JsonObject> active(Store.Account a) {
        LocalDateTime now = LocalDateTime.ofInstant(st.now(), ZoneOffset.UTC);
        List<JsonObject> out = new ArrayList<>();
        synchronized (prebooks) {
            prebooks.forEach((id, p) -> {
                Promise bought;
                synchronized (promises) { bought = promises.get(id); }
                if (bought.account() == a && time(p.get("endDate").getAsString()).isAfter(now))
                    out.add(obj("type", "PREBOOK_DPS", "id", id, "prebookType", p.get("type"), "centerManagedId", p.get("centerManagedId"),
                            "startDate", p.get("startDate"), "endDate", p.get("endDate"), "status", p.get("status"), "plate", p.get("plate"),
                            "isPlateUpdatable", p.get("plateUpdatable"), "totalCost", p.get("totalCost"), "description", p.get("description"),
                            "paymentMethodId", bought.paymentMethodId(), "infoMessages", p.get("infoMessages"), "chargedDate", p.get("chargedDate")));
            });
        }
        return out;
    }

    private Store.Center park(String managedId) {
        Store.Center c = st.center(managedId);
        if (c == null || !DAILY.containsKey(c.managedId())) throw api(404, "/errors/park-not-found", "No prebooks at " + managedId);
        return c;
    }

    private static LocalDateTime time(String v) {
        try { return LocalDateTime.parse(v, DATE_TIME); }
        catch (DateTimeParseException e) { throw api(400, "/errors/invalid-params", "Not a date: " + v); }
    }

    private static String iso(LocalDateTime t) { return t.format(DATE_TIME); }

    private static LocalDateTime utc(LocalDateTime local, Store.Center c) {
        return local.atZone(java.time.ZoneId.of(c.timeZone())).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
    }

    private static JsonObject price(BigDecimal amount, Store.Center c) {
        return obj("amount", amount.doubleValue(), "currency", c.currency());
    }
}
