/*
 * Stands in for: the history service of the Telpark API (data/api/history/IHistoryService.kt,
 * unnamed/TransactionHistoryApi.kt): GET api/v1/history (what the account bought, filtered by
 * startDate/endDate, productType and plate), GET api/v1/history/payments (its payments, the invoices
 * list), GET api/v1/history/transactions/{id} and GET api/v1/history/billing-documents/{id}/export.
 * The records are those the other services create: the on-street parking sessions (ParkingService).
 * Nothing is ever paid (BillingStub leaves every charge unpaid), so no payment, financial transaction
 * or billing document exists to list, show or export.
 * Shapes: unnamed/HistoryProductApiModel.kt (tag in "type"), unnamed/ApiListResponse.kt ({"results": [...]}),
 * unnamed/HistoryPaymentApiModel.kt, data/api/common/models/Price.kt, unnamed/PlateApiModel.kt; dates as the app's
 * unnamed/DateFormats.kt isoDateTimeFormat writes and reads them (dd-MM-yyyy'T'HH:mm:ss'Z').
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.solvezo.empark.stub.BackendStub.*;

final class HistoryService {
    private static final String H = "/api/v1/history";
    private final BackendStub s;
    private final Store st;

    HistoryService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", H, r -> {
            Store.Account a = s.auth(r);
            Instant from = r.q("startDate") == null ? Instant.MIN : date(r.q("startDate"));
            Instant to = r.q("endDate") == null ? Instant.MAX : date(r.q("endDate"));
            List<String> types = r.qs("productType");
            String plate = r.q("plate");
            List<JsonObject> out = new ArrayList<>();
            if (types.isEmpty() || types.contains("ONSTREET_SESSION")) {
                for (Store.Session x : st.sessions.values()) {
                    if (x.account != a || x.start.isBefore(from) || x.start.isAfter(to)) continue;
                    if (plate != null && !plate.equalsIgnoreCase(x.plateId)) continue;
                    String currency = st.center(st.position(x.positionToken).centerId()).currency();
                    out.add(obj("type", "ONSTREET_SESSION", "chargedDate", null, "financialTransactionId", null,
                            "id", x.token, "referenceDate", date(x.start), "startDate", date(x.start), "endDate", date(x.end),
                            "eosPositionId", x.positionToken, "plate", obj("id", x.plateId, "type", x.plateType),
                            "cost", obj("amount", x.cost.doubleValue(), "currency", currency)));
                }
            }
            return Res.json(obj("results", out));
        });
        s.route("GET", H + "/payments", r -> { s.auth(r); return Res.json(obj("results", List.of())); });
        s.route("GET", H + "/transactions/([^/]+)", r -> {
            s.auth(r);
            throw api(404, "/errors/not-found", "No paid transaction " + r.p(1));
        });
        s.route("GET", H + "/billing-documents/([^/]+)/export", r -> {
            s.auth(r);
            throw api(404, "/errors/not-found", "No billing document " + r.p(1));
        });
    }

    /** Dates of the Telpark API as the app writes and reads them (unnamed/DateFormats.kt isoDateTimeFormat), in UTC. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    private static String date(Instant t) { return DATE.format(t); }

    private static Instant date(String v) {
        try {
            return Instant.from(DATE.parse(v));
        } catch (RuntimeException e) {
            throw api(400, "/errors/invalid-params", "Not a date: " + v);
        }
    }
}
