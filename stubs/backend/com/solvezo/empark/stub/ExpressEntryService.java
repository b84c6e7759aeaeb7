/*
 * Stands in for: the express-entry service the SDK client calls (unnamed/ExpressEntryApi.kt, api/v1/express-entry):
 * the account's vehicles with express entry (enabled entries) and without (disabled vehicles), an entry's detail, its
 * creation for a vehicle of the account and a payment method the account holds (BillingStub), its change of payment
 * method or end date and its removal. Entries are held in memory; a vehicle with an entry reads
 * expressEntryActivated in the vehicles API.
 * Shapes: unnamed/ExpressEntryUserDataApiModel.kt, ExpressEntryApiModel.kt, VehicleApiModel.kt,
 * ExpressEntryCreateRequestApiModel.kt, ExpressEntryUpdateRequestApiModel.kt, PaymentMethodApiModel.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class ExpressEntryService {
    private static final String BASE = "/api/v1/express-entry";

    static final class Entry {
        final String id = Store.newToken(); final Store.Account account; final Store.Vehicle vehicle;
        JsonObject method; String endDate;
        Entry(Store.Account a, Store.Vehicle v) { account = a; vehicle = v; }
    }

    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final BackendStub s;

    ExpressEntryService(BackendStub s) { this.s = s; }

    void register() {
        s.route("GET", BASE, r -> {
            Store.Account a = s.auth(r);
            List<JsonObject> enabled = new ArrayList<>(), disabled = new ArrayList<>();
            for (Store.Vehicle v : a.vehicles.values()) {
                Entry e = byVehicle(v);
                if (e != null) enabled.add(json(e)); else disabled.add(AccountService.telparkVehicle(v));
            }
            return Res.json(obj("enabledExpressEntries", enabled, "disabledVehicles", disabled));
        });
        s.route("GET", BASE + "/([^/]+)", r -> Res.json(json(entry(r))));
        s.route("POST", BASE, r -> {
            Store.Account a = s.auth(r);
            JsonObject q = r.obj();
            String plate = req(sub(q, "plate"), "id");
            Store.Vehicle v = a.vehicles.values().stream().filter(x -> x.number.equalsIgnoreCase(plate)).findFirst()
                    .orElseThrow(() -> api(404, "/errors/vehicle-not-found", "No vehicle with plate " + plate));
            if (byVehicle(v) != null) throw api(409, "/errors/express-entry-already-exists", "The vehicle already has express entry");
            Entry e = new Entry(a, v);
            e.method = method(a, q);
            e.endDate = str(q, "endDate");
            entries.put(e.id, e);
            v.automaticDebit = v.postpaidEntry = true;
            a.history("EXPRESS_ENTRY_ADDED", v.number);
            return Res.json(json(e));
        });
        s.route("PUT", BASE + "/([^/]+)", r -> {
            Entry e = entry(r);
            JsonObject q = r.obj();
            e.method = method(e.account, q);
            e.endDate = str(q, "endDate");
            return Res.json(json(e));
        });
        s.route("DELETE", BASE + "/([^/]+)", r -> {
            Entry e = entry(r);
            entries.remove(e.id);
            e.vehicle.automaticDebit = e.vehicle.postpaidEntry = false;
            e.account.history("EXPRESS_ENTRY_REMOVED", e.vehicle.number);
            return Res.empty();
        });
    }

    /** The vehicle's entry while the vehicle is still the account's. */
    private Entry byVehicle(Store.Vehicle v) {
        return entries.values().stream().filter(e -> e.vehicle == v && e.account.vehicles.containsValue(v)).findFirst().orElse(null);
    }

    private Entry entry(Req r) {
        Store.Account a = s.auth(r);
        Entry e = entries.get(r.p(1));
        if (e == null || e.account != a || byVehicle(e.vehicle) != e) throw api(404, "/errors/express-entry-not-found", "No express entry " + r.p(1));
        return e;
    }

    private static JsonObject method(Store.Account a, JsonObject q) {
        JsonObject m = a.paymentMethods.get(req(q, "paymentMethodId"));
        if (m == null) throw api(402, "/errors/payment-method-refused", "The payment method was refused");
        return m;
    }

    private static JsonObject json(Entry e) {
        return obj("id", e.id, "plate", obj("id", e.vehicle.number, "type", e.vehicle.type), "status", "ACTIVE",
                "paymentMethod", obj("id", str(e.method, "id"), "documentId", str(e.method, "documentId"), "type", str(e.method, "type"),
                        "description", str(e.method, "description")),
                "endDate", e.endDate);
    }
}
