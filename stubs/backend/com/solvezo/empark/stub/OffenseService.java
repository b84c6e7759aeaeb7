/*
 * Stands in for: the offenses (fines) service of the Telpark API (data/api/offenses/IOffensesService.kt):
 *   POST api/v2/offenses/explore (lookup by reference, plate, reference and plate, or QR code; each offense
 *        found is priced into a payment simulation), POST api/v1/offenses/payment,
 *   POST api/v1/offenses/payment/async, GET api/v1/offenses/payment/async/{operation_id},
 *   GET api/v1/offenses/payment/{offense_id}.
 * The fines on hand are held here, per city; a payment charges the caller through BillingStub, which holds
 * no payment method, so every payment is refused and the fine stays unpaid (in BillingStub's paid mode, with a
 * method held, it is paid). Each city's search kind
 * (GeoCenter.offensePaymentType, served by ConfigService) comes from paymentType().
 * Shapes: data/api/offenses/models/OffenseExploreRequest.kt, OffensePaymentSimulationResponse.kt,
 * OffensePaymentRequest.kt, OffensePaymentResponse.kt, OffensePaymentAsyncOperation.kt,
 * data/api/common/models/Plate.kt, Price.kt, PriceDescription.kt, Parcel.kt, PaymentMethod.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

/**
 * Holds six sample fines, dated from the current time at construction, and serves them over the
 * routes that register() adds. An explore request filters one city's fines by reference,
 * normalised plate and QR code, and stores one simulation per match, tied to the caller. Both
 * payment routes go through pay(), which takes a simulation id, checks that it belongs to the
 * caller and that the fine is neither paid nor past its deadline, then charges through BillingStub
 * under the store's lock. The async route records the charge's outcome when the request arrives,
 * so a later poll returns it as it stands. The lookup by id answers only for fines already paid.
 */
final class OffenseService {
    private static final String V1 = "/api/v1/offenses/payment";

    /** A fine issued in a city; status UNPAID until paid, EXPIRED once its deadline has passed. */
    static final class Offense {
        final String id = Store.newToken(), reference, centerManagedId, plate, plateType, qrCode, description;
        final Instant emission, deadline;
        final BigDecimal base, fee;
        boolean paid;
        JsonObject paymentMethod;
        Store.Account payer;
        Offense(String reference, String centerManagedId, String plate, String plateType, String description,
                Instant emission, long daysToPay, String base, String fee) {
            this.reference = reference; this.centerManagedId = centerManagedId; this.plate = plate; this.plateType = plateType;
            this.qrCode = "OFFENSE:" + centerManagedId + ":" + reference; this.description = description;
            this.emission = emission; this.deadline = emission.plus(Duration.ofDays(daysToPay));
            this.base = new BigDecimal(base); this.fee = new BigDecimal(fee);
        }
        BigDecimal cost() { return base.add(fee); }
    }

    record Simulation(String id, Offense offense, Store.Account account) {}

    static final class Operation {
        final String id = Store.newToken(); final Offense offense; final String result;
        Operation(Offense offense, String result) { this.offense = offense; this.result = result; }
    }

    private final BackendStub s;
    private final Store st;
    final List<Offense> offenses = new ArrayList<>();
    private final Map<String, Simulation> simulations = new LinkedHashMap<>();
    private final Map<String, Operation> operations = new LinkedHashMap<>();

    OffenseService(BackendStub s) {
        this.s = s; this.st = s.store;
        Instant now = st.now();
        offenses.add(new Offense("MAD-2026-000123", "28079", "1234BCD", "ES", "Parking without a valid ticket",
                now.minus(Duration.ofDays(3)), 30, "90.00", "0.00"));
        offenses.add(new Offense("MAD-2026-000456", "28079", "1234BCD", "ES", "Parking time exceeded",
                now.minus(Duration.ofDays(40)), 30, "60.00", "0.00"));
        offenses.add(new Offense("LIS-2026-000789", "1106", "12-AB-34", "PT", "Parking without a valid ticket",
                now.minus(Duration.ofDays(2)), 15, "30.00", "1.50"));
        offenses.add(new Offense("LIS-2026-000801", "1106", "56-CD-78", "PT", "Parking on a loading bay",
                now.minus(Duration.ofDays(4)), 15, "40.00", "1.50"));
        offenses.add(new Offense("LIS-2026-000802", "1106", "56-CD-78", "PT", "Parking time exceeded",
                now.minus(Duration.ofDays(1)), 15, "20.00", "1.50"));
        offenses.add(new Offense("PLZ-2026-000042", "P0001", "5678FGH", "ES", "Exit without payment",
                now.minus(Duration.ofDays(1)), 20, "25.00", "2.00"));
    }

    /** The search kind of a city's fines (GeoCenter.offensePaymentType): how the app looks its fines up. */
    static String paymentType(Store.Center c) {
        switch (c.managedId()) {
            case "28079": return "BY_REFERENCE";
            case "1106": return "BY_QRCODE_OR_PLATE";
            case "P0001": return "BY_REFERENCE_AND_PLATE";
            default: return "NOT_AVAILABLE";
        }
    }

    void register() {
        s.route("POST", "/api/v2/offenses/explore", r -> {
            Store.Account a = s.auth(r);
            JsonObject o = r.obj();
            Store.Center c = st.center(req(o, "centerManagedId"));
            if (c == null) throw api(404, "/errors/not-found", "No city " + str(o, "centerManagedId"));
            String reference = str(o, "reference"), qrCode = str(o, "qrCode");
            String plate = sub(o, "plate") == null ? null : norm(str(sub(o, "plate"), "id"));
            if (reference == null && plate == null && qrCode == null)
                throw api(400, "/errors/invalid-request", "A reference, a plate or a QR code is needed");
            List<JsonObject> out = new ArrayList<>();
            synchronized (st) {
                for (Offense f : offenses) {
                    if (!f.centerManagedId.equals(c.managedId())) continue;
                    if (reference != null && !f.reference.equalsIgnoreCase(reference.trim())) continue;
                    if (plate != null && !norm(f.plate).equals(plate)) continue;
                    if (qrCode != null && !f.qrCode.equals(qrCode.trim())) continue;
                    Simulation sim = new Simulation(Store.newToken(), f, a);
                    simulations.put(sim.id(), sim);
                    out.add(simulation(sim, c));
                }
            }
            return Res.json(obj("results", out));
        });
        s.route("POST", V1, r -> {
            Store.Account a = s.auth(r);
            Offense f = pay(a, r.obj());
            throw api(402, "/errors/payment-refused", "The payment of " + f.reference + " was refused: no payment method accepted it");
        });
        s.route("POST", V1 + "/async", r -> {
            Store.Account a = s.auth(r);
            Offense f = pay(a, r.obj());
            Operation op = new Operation(f, f.paid ? "PAID" : "UNPAID");
            synchronized (st) { operations.put(op.id, op); }
            return Res.json(obj("id", op.id, "status", "PENDING", "offenseId", f.id));
        });
        s.route("GET", V1 + "/async/([^/]+)", r -> {
            s.auth(r);
            Operation op;
            synchronized (st) { op = operations.get(r.p(1)); }
            if (op == null) throw api(404, "/errors/not-found", "No payment operation " + r.p(1));
            // The charge was made with the request: a read gives its result.
            return Res.json(obj("id", op.id, "status", op.result, "offenseId", op.offense.id));
        });
        s.route("GET", V1 + "/([^/]+)", r -> {
            s.auth(r);
            Offense f = null;
            for (Offense x : offenses) if (x.id.equals(r.p(1))) f = x;
            if (f == null || !f.paid) throw api(404, "/errors/not-found", "No paid offense " + r.p(1));
            JsonObject p = fields(f);
            p.add("paymentMethod", f.paymentMethod);
            return Res.json(p);
        });
    }

    /** Checks the simulation and the fine, then charges the caller for it; returns the fine. */
    private Offense pay(Store.Account a, JsonObject o) {
        String simulationId = req(o, "simulationId"), paymentMethodId = req(o, "paymentMethodId");
        Simulation sim;
        synchronized (st) { sim = simulations.get(simulationId); }
        if (sim == null || sim.account() != a) throw api(404, "/errors/not-found", "No payment simulation " + simulationId);
        Offense f = sim.offense();
        String status = status(f);
        if (!status.equals("UNPAID")) throw api(409, "/errors/offense-" + status.toLowerCase(), "The offense " + f.reference + " is " + status.toLowerCase());
        Store.Center c = st.center(f.centerManagedId);
        synchronized (st) {
            String charged = BillingStub.charge(st, a, f.cost(), c.currency(), "offense " + f.reference + " (payment method " + paymentMethodId + ")");
            f.paid = charged.equals("PAID");
            if (f.paid) f.payer = a;
            JsonObject m = a.paymentMethods.get(paymentMethodId);
            if (f.paid && m != null) f.paymentMethod = obj("id", m.get("id"), "documentId", m.get("documentId"), "description", m.get("description"), "type", m.get("type"));
            a.history(f.paid ? "OFFENSE_PAID" : "OFFENSE_PAYMENT_REFUSED", f.reference + " " + f.cost().toPlainString() + " " + c.currency());
        }
        return f;
    }

    private String status(Offense f) {
        return f.paid ? "PAID" : st.now().isAfter(f.deadline) ? "EXPIRED" : "UNPAID";
    }

    private JsonObject simulation(Simulation sim, Store.Center c) {
        JsonObject o = fields(sim.offense());
        o.addProperty("id", sim.id());
        o.add("paymentDeadlineDate", el(sim.offense().deadline));
        o.add("allowedPaymentMethodTypes", el(List.of("CREDIT_CARD", "PAYPAL")));
        return o;
    }

    private JsonObject fields(Offense f) {
        String currency = st.center(f.centerManagedId).currency();
        return obj("id", f.id, "reference", f.reference, "centerManagedId", f.centerManagedId,
                "plate", obj("id", f.plate, "type", f.plateType), "emissionDate", f.emission,
                "cost", price(f.cost(), currency),
                "base", obj("cost", price(f.base, currency), "description", f.description,
                        "parcels", List.of(obj("description", f.description, "cost", price(f.base, currency)))),
                "fees", f.fee.signum() == 0 ? null : obj("cost", price(f.fee, currency), "description", "Management fee",
                        "parcels", List.of(obj("description", "Management fee", "cost", price(f.fee, currency)))),
                "status", status(f));
    }

    private static JsonObject price(BigDecimal amount, String currency) {
        return obj("amount", amount.doubleValue(), "currency", currency);
    }

    private static String norm(String plate) {
        return plate == null ? null : plate.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }
}
