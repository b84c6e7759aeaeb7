/*
 * Stands in for: the analog-subscription migration service (unnamed/SubscriptionsMigrationApi.kt, api/v2/subscriptions/analog-migration):
 * POST start (VAT number and country: the analog contracts held under that VAT; the customer's identity is then verified by a
 * code mailed to the account, POST {operationId}/identity-verification/submit and /retry), POST {operationId}/search (the
 * contracts found), POST {operationId}/simulation (a contract, plate and payment method: the digital plan that replaces the
 * analog one, priced by SubscriptionService from the park's tariff) and POST {operationId}/execute (charges the first month
 * through BillingStub, which refuses it unless in paid mode; a paid migration becomes the account's subscription and the
 * analog contract is gone). Shapes: unnamed/MigrationStartResponse.kt, IdentityVerificationSerializer.kt, sd2.kt,
 * MigrationItem.kt, SubscriptionsMigrationPlanApiModel.kt, SubscriptionsMigrationSimulateResponse.kt,
 * SubscriptionMigrationSimulation.2.kt, CustomerApiModel.kt, CostInfo.kt, SubscriptionsMigrationExecuteResponse.kt, SubscriptionMigrationApiModel.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.solvezo.empark.stub.BackendStub.*;

final class SubscriptionMigrationService {
    private static final String BASE = "/api/v2/subscriptions/analog-migration";

    /** An analog (card) contract: its holder's VAT number and country, the plates it covers, the park and the plan it pays. */
    record Analog(String contractId, String vatNumber, String country, List<String> plates, String centerId, String planName, BigDecimal price) {}
    final Map<String, Analog> analog = new LinkedHashMap<>();
    { add(new Analog("AN-000123", "12345678Z", "ES", List.of("1234ABC", "5678DEF"), "P0001", "Monthly card, every day", new BigDecimal("95.00"))); }

    /** A migration under way: whose, for which VAT, the mailed code, whether verified, and its simulations by id. */
    private static final class Operation {
        final String id = UUID.randomUUID().toString(); final Store.Account account; final String vatNumber, country;
        String code; boolean verified; final Map<String, JsonObject> simulations = new LinkedHashMap<>();
        Operation(Store.Account account, String vatNumber, String country) { this.account = account; this.vatNumber = vatNumber; this.country = country; }
    }
    private final Map<String, Operation> operations = new LinkedHashMap<>();

    private final BackendStub s;
    private final Store st;
    private final SubscriptionService subscriptions;

    SubscriptionMigrationService(BackendStub s, SubscriptionService subscriptions) { this.s = s; this.st = s.store; this.subscriptions = subscriptions; }

    void add(Analog a) { analog.put(a.contractId(), a); }

    void register() {
        s.route("POST", BASE + "/start", r -> {
            Store.Account a = s.auth(r);
            JsonObject b = r.obj();
            Operation o = new Operation(a, req(b, "vatNumber").trim().toUpperCase(), req(b, "country"));
            if (found(o).isEmpty()) throw api(404, "/errors/subscription-vat-not-found", "No analog subscriptions for " + o.vatNumber);
            synchronized (operations) { operations.put(o.id, o); }
            mailCode(o);
            String at = a.email.substring(a.email.indexOf('@'));
            return Res.json(obj("status", "IDENTITY_VERIFICATION_REQUIRED", "operationId", o.id, "emailHint", a.email.charAt(0) + "***" + at));
        });
        s.route("POST", BASE + "/([^/]+)/identity-verification/retry", r -> {
            mailCode(operation(s.auth(r), r.p(1), false));
            return Res.json(obj());
        });
        s.route("POST", BASE + "/([^/]+)/identity-verification/submit", r -> {
            Operation o = operation(s.auth(r), r.p(1), false);
            if (!req(r.obj(), "code").equals(o.code)) throw api(400, "/errors/incorrect-identity-verification-code", "The code is not valid");
            o.verified = true;
            return Res.json(obj());
        });
        s.route("POST", BASE + "/([^/]+)/search", r -> {
            Operation o = operation(s.auth(r), r.p(1), true);
            List<JsonObject> out = new ArrayList<>();
            for (Analog x : found(o)) {
                Store.Center c = st.center(x.centerId());
                out.add(obj("contractId", x.contractId(), "plates", x.plates().stream().map(SubscriptionMigrationService::plate).toList(), "park", SubscriptionService.park(c),
                        "analogPlan", obj("name", x.planName(), "price", obj("amount", x.price().doubleValue(), "currency", c.currency())),
                        "digitalPlan", obj("name", SubscriptionService.MIGRATED.name(), "price", SubscriptionService.price(c, SubscriptionService.MIGRATED))));
            }
            return Res.json(obj("operationId", o.id, "allowedPaymentMethodTypes", List.of("CREDIT_CARD", "PAYPAL"), "results", out));
        });
        s.route("POST", BASE + "/([^/]+)/simulation", r -> {
            Operation o = operation(s.auth(r), r.p(1), true);
            JsonObject b = r.obj(), plate = sub(b, "plate");
            Analog x = contract(o, req(b, "contractId"));
            if (plate == null || str(plate, "id") == null || str(plate, "id").isBlank()) throw api(400, "/errors/invalid-params", "A plate is required");
            Store.Center c = st.center(x.centerId());
            JsonObject sim = obj("id", UUID.randomUUID().toString(), "validUntil", SubscriptionService.DATE.format(java.time.LocalDateTime.ofInstant(st.now().plusSeconds(900), java.time.ZoneOffset.UTC)), "contractId", x.contractId(),
                    "paymentMethodId", req(b, "paymentMethodId"), "plate", plate, "costInfo", cost(c));
            synchronized (operations) { o.simulations.put(str(sim, "id"), sim); }
            Store.Account a = o.account;
            return Res.json(obj("operationId", o.id, "simulation", sim, "customer", obj("id", a.iamId, "name", a.name, "code", o.vatNumber,
                    "address", obj("street", nz(a.address), "city", nz(a.city), "postalCode", nz(a.zipCode), "country", o.country), "type", "PERSON")));
        });
        s.route("POST", BASE + "/([^/]+)/execute", r -> {
            Store.Account a = s.auth(r);
            Operation o = operation(a, r.p(1), true);
            JsonObject sim;
            synchronized (operations) { sim = o.simulations.get(req(r.obj(), "simulationId")); }
            if (sim == null) throw api(404, "/errors/simulation-not-found", "No simulation under " + o.id);
            Analog x = contract(o, str(sim, "contractId"));
            Store.Center c = st.center(x.centerId());
            String status;
            synchronized (st) {
                status = BillingStub.charge(st, a, SubscriptionService.amount(c, SubscriptionService.MIGRATED), c.currency(), "subscription migration " + x.contractId());
                a.history(status.equals("PAID") ? "SUBSCRIPTION_MIGRATED" : "SUBSCRIPTION_MIGRATION_REFUSED", x.contractId());
            }
            if (!status.equals("PAID")) throw api(402, "/errors/subscription-migration-failed", "The payment was refused (" + status + ")");
            subscriptions.migrated(a, c, sub(sim, "plate"), str(sim, "paymentMethodId"));
            synchronized (operations) { analog.remove(x.contractId()); operations.remove(o.id); }
            return Res.json(obj("operationId", o.id, "migration", obj("contractId", x.contractId(), "paymentMethodId", str(sim, "paymentMethodId"),
                    "plate", sub(sim, "plate"), "park", SubscriptionService.park(c), "planName", SubscriptionService.MIGRATED.name(), "costInfo", cost(c))));
        });
    }

    private List<Analog> found(Operation o) {
        List<Analog> out = new ArrayList<>();
        synchronized (operations) { for (Analog x : analog.values()) if (x.vatNumber().equals(o.vatNumber) && x.country().equals(o.country)) out.add(x); }
        return out;
    }

    private Analog contract(Operation o, String contractId) {
        for (Analog x : found(o)) if (x.contractId().equals(contractId)) return x;
        throw api(404, "/errors/contract-not-found", "No analog subscription " + contractId);
    }

    private void mailCode(Operation o) {
        o.code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        st.sendMail(o.account, "Your subscription migration code", o.code);
    }

    private Operation operation(Store.Account a, String id, boolean verified) {
        Operation o;
        synchronized (operations) { o = operations.get(id); }
        if (o == null || o.account != a) throw api(404, "/errors/operation-not-found", "No operation " + id);
        if (verified && !o.verified) throw api(403, "/errors/identity-not-verified", "The customer's identity is not verified");
        return o;
    }

    private static JsonObject cost(Store.Center c) {
        return obj("title", SubscriptionService.MIGRATED.name(), "description", SubscriptionService.MIGRATED.description() + ", charged monthly",
                "cost", SubscriptionService.amount(c, SubscriptionService.MIGRATED).toPlainString() + " " + c.currency());
    }

    private static JsonObject plate(String id) { return obj("id", id, "type", "ES"); }

    private static String nz(String v) { return v == null ? "" : v; }
}
