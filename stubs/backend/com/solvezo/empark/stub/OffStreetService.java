/*
 * Stands in for: an off-street park's barrier, which reads a car's plate at entry and exit (a physical event; the app
 * has no call that starts or ends an off-street session). The control paths
 * POST /_stub/offstreet/entry and /_stub/offstreet/exit {"plate": "...", "centerManagedId": "..."} play it:
 * at entry a plate of an account's vehicle with express entry (its automatic-debit entry, ExpressEntryService) opens an off-street session of that account on the park's first
 * level, which the parking service lists among its active products (OFFSTREET_SESSION) and reads as an EOS session;
 * at exit the session ends and its stay, priced from that level's tariff, is charged through BillingStub; History
 * lists it (OFFSTREET_SESSION).
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static com.solvezo.empark.stub.BackendStub.*;

final class OffStreetService {
    private final BackendStub s;
    private final Store st;

    OffStreetService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("POST", "/_stub/offstreet/entry", r -> {
            JsonObject o = r.obj();
            String plate = plate(o);
            Store.Center c = park(o);
            if (open(plate, c) != null) throw api(409, "/errors/conflict", plate + " is already in " + c.name());
            for (Store.Account a : st.accountsByEmail.values())
                for (Store.Vehicle v : a.vehicles.values()) {
                    if (!v.number.equals(plate) || !(v.automaticDebit && v.postpaidEntry)) continue;
                    Store.Session x = new Store.Session();
                    x.token = Store.newToken();
                    x.type = "OFFSTREET";
                    x.offStreet = true;
                    x.account = a;
                    x.positionToken = st.positions.stream().filter(p -> p.centerId().equals(c.id())).findFirst().orElseThrow().id();
                    x.plateId = plate;
                    x.plateType = v.type;
                    x.start = st.now();
                    x.cost = x.fee = BigDecimal.ZERO;
                    st.sessions.put(x.token, x);
                    a.history("OFFSTREET_ENTRY", x.token + " " + plate + " at " + c.name());
                    return Res.json(obj("id", x.token, "startDate", Store.iso(x.start)));
                }
            throw api(403, "/errors/forbidden", "No vehicle with express entry has the plate " + plate + ": the barrier stays closed");
        });
        s.route("POST", "/_stub/offstreet/exit", r -> {
            JsonObject o = r.obj();
            String plate = plate(o);
            Store.Center c = park(o);
            Store.Session x = open(plate, c);
            if (x == null) throw api(404, "/errors/not-found", plate + " is not in " + c.name());
            Store.Position p = st.position(x.positionToken);
            x.end = st.now();
            x.chargedMinutes = p.chargedMinutes((Math.max(0, x.end.getEpochSecond() - x.start.getEpochSecond()) + 59) / 60);
            x.fee = p.fee();
            x.cost = p.cost(x.chargedMinutes).add(x.fee);
            x.closed = true;
            x.paymentStatus = BillingStub.charge(st, x.account, x.cost, c.currency(), "parking session " + x.token);
            x.account.history("OFFSTREET_EXIT", x.token + " " + plate + " " + x.chargedMinutes + " min, cost " + x.cost);
            return Res.json(obj("id", x.token, "cost", x.cost.toPlainString(), "paymentStatus", x.paymentStatus));
        });
    }

    private static String plate(JsonObject o) { return req(o, "plate").replaceAll("[\\s-]", "").toUpperCase(); }

    private Store.Center park(JsonObject o) {
        Store.Center c = st.center(req(o, "centerManagedId"));
        if (c == null || !c.type().equals("OFF_STREET")) throw api(404, "/errors/not-found", "No off-street park " + str(o, "centerManagedId"));
        return c;
    }

    private Store.Session open(String plate, Store.Center c) {
        for (Store.Session x : st.sessions.values())
            if (x.offStreet && !x.closed && x.plateId.equals(plate) && st.position(x.positionToken).centerId().equals(c.id())) return x;
        return null;
    }
}
