/*
 * Stands in for: the history service of the Telpark API (data/api/history/IHistoryService.kt,
 * unnamed/TransactionHistoryApi.kt): GET api/v1/history (what the account bought, filtered by
 * startDate/endDate, productType and plate), GET api/v1/history/payments (its payments, the invoices
 * list), GET api/v1/history/transactions/{id} and GET api/v1/history/billing-documents/{id}/export.
 * The records are those the other services create: the on-street parking sessions (ParkingService) and the ended
 * off-street ones (OffStreetService), the fines the
 * account paid (OffenseService), the multipasses it bought (MultipassService), its stopped charging sessions (ChargingService),
 * its day passes (ProductsService), prebooks (PrebooksService) and subscriptions (SubscriptionService), each of these three
 * listed from its paid charge.
 * Payments are the account's charges that BillingStub paid (only in its paid mode), each with an invoice
 * (billing document "INV-" plus the charge's number) whose export is a small PDF made here carrying the
 * invoice's lines. A session's paid charge is its financial transaction ("T" plus the charge's number), read with
 * its payment method and invoice.
 * Shapes: unnamed/HistoryProductApiModel.kt (tag in "type"), unnamed/ApiListResponse.kt ({"results": [...]}),
 * unnamed/HistoryPaymentApiModel.kt, data/api/common/models/Price.kt, unnamed/PlateApiModel.kt; dates as the app's
 * unnamed/DateFormats.kt isoDateTimeFormat writes and reads them (dd-MM-yyyy'T'HH:mm:ss'Z').
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class HistoryService {
    private static final String H = "/api/v1/history";
    private final BackendStub s;
    private final Store st;
    private final OffenseService offenses;
    private final MultipassService multipasses;
    private final ChargingService charging;
    private final ProductsService products;
    private final PrebooksService prebooks;
    private final SubscriptionService subscriptions;

    HistoryService(BackendStub s, OffenseService offenses, MultipassService multipasses, ChargingService charging,
                   ProductsService products, PrebooksService prebooks, SubscriptionService subscriptions) {
        this.s = s; this.st = s.store; this.offenses = offenses; this.multipasses = multipasses; this.charging = charging;
        this.products = products; this.prebooks = prebooks; this.subscriptions = subscriptions;
    }

    void register() {
        s.route("GET", H, r -> {
            Store.Account a = s.auth(r);
            Instant from = r.q("startDate") == null ? Instant.MIN : date(r.q("startDate"));
            Instant to = r.q("endDate") == null ? Instant.MAX : date(r.q("endDate"));
            List<String> types = r.qs("productType");
            String plate = r.q("plate");
            List<JsonObject> out = new ArrayList<>();
            if (types.isEmpty() || types.contains("ONSTREET_SESSION") || types.contains("OFFSTREET_SESSION")) {
                for (Store.Session x : st.sessions.values()) {
                    String type = x.offStreet ? "OFFSTREET_SESSION" : "ONSTREET_SESSION";
                    if (!types.isEmpty() && !types.contains(type) || x.offStreet && !x.closed) continue;
                    if (x.account != a || x.start.isBefore(from) || x.start.isAfter(to)) continue;
                    if (plate != null && !plate.equalsIgnoreCase(x.plateId)) continue;
                    String currency = st.center(st.position(x.positionToken).centerId()).currency();
                    int i = chargeOf(a, "parking session " + x.token);
                    out.add(obj("type", type, "chargedDate", i < 0 ? null : date(Instant.parse((String) st.charges.get(i).get("at"))),
                            "financialTransactionId", i < 0 ? null : "T" + i,
                            "id", x.token, "referenceDate", date(x.start), "startDate", date(x.start), "endDate", date(x.end),
                            "eosPositionId", x.positionToken, "plate", obj("id", x.plateId, "type", x.plateType),
                            "cost", obj("amount", x.cost.doubleValue(), "currency", currency)));
                }
            }
            if (types.isEmpty() || types.contains("OFFENSE")) {
                for (OffenseService.Offense f : offenses.offenses) {
                    int i = f.payer == a ? chargeOf(a, "offense " + f.reference + " ") : -1;
                    if (i < 0 || plate != null && !plate.equalsIgnoreCase(f.plate)) continue;
                    Instant at = Instant.parse((String) st.charges.get(i).get("at"));
                    if (at.isBefore(from) || at.isAfter(to)) continue;
                    out.add(obj("type", "OFFENSE", "referenceDate", date(at), "chargedDate", date(at), "financialTransactionId", "T" + i,
                            "id", f.id, "reference", f.reference, "plate", obj("id", f.plate, "type", f.plateType),
                            "centerManagedId", f.centerManagedId, "emissionDate", date(f.emission),
                            "cost", obj("amount", f.cost().doubleValue(), "currency", st.center(f.centerManagedId).currency())));
                }
            }
            if (types.isEmpty() || types.contains("MULTIPASS")) {
                for (MultipassService.Bought b : multipasses.bought(a)) {
                    int i = chargeOf(a, "multipass " + b.product().name());
                    Instant at = i < 0 ? null : Instant.parse((String) st.charges.get(i).get("at"));
                    if (at == null || at.isBefore(from) || at.isAfter(to) || plate != null && !plate.equalsIgnoreCase(str(b.plate(), "id"))) continue;
                    out.add(obj("type", "MULTIPASS", "referenceDate", date(at), "chargedDate", date(at), "financialTransactionId", "T" + i,
                            "id", b.id(), "multipassType", b.product().type(), "centerManagedId", b.product().centerManagedId(),
                            "value", String.valueOf(b.product().units()), "plate", b.plate(),
                            "cost", obj("amount", b.cost().doubleValue(), "currency", st.center(b.product().centerManagedId()).currency())));
                }
            }
            if (types.isEmpty() || types.contains("EV_CHARGING_SESSION")) {
                for (JsonObject e : charging.stopped(a)) {
                    int i = chargeOf(a, "charging session " + e.get("id").getAsString());
                    Instant start = date(e.get("startDate").getAsString());
                    if (i < 0 || start.isBefore(from) || start.isAfter(to) || plate != null && !plate.equalsIgnoreCase(str(sub(e, "plate"), "id"))) continue;
                    e.addProperty("referenceDate", date(start));
                    e.addProperty("chargedDate", date(Instant.parse((String) st.charges.get(i).get("at"))));
                    e.addProperty("financialTransactionId", "T" + i);
                    out.add(e);
                }
            }
            List<JsonObject> paid = new ArrayList<>(products.history(a));
            paid.addAll(prebooks.history(a));
            paid.addAll(subscriptions.history(a));
            for (JsonObject e : paid) {
                Instant at = Instant.parse((String) st.charges.get(Integer.parseInt(str(e, "financialTransactionId").substring(1))).get("at"));
                JsonObject p = e.has("plate") ? sub(e, "plate") : e.getAsJsonArray("plates").get(0).getAsJsonObject();
                if (!types.isEmpty() && !types.contains(str(e, "type")) || at.isBefore(from) || at.isAfter(to)
                        || plate != null && !plate.equalsIgnoreCase(str(p, "id"))) continue;
                e.addProperty("referenceDate", date(at));
                e.addProperty("chargedDate", date(at));
                out.add(e);
            }
            return Res.json(obj("results", out));
        });
        s.route("GET", H + "/payments", r -> {
            Store.Account a = s.auth(r);
            Instant from = r.q("startDate") == null ? Instant.MIN : date(r.q("startDate"));
            Instant to = r.q("endDate") == null ? Instant.MAX : date(r.q("endDate"));
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < st.charges.size(); i++) {
                Map<String, Object> c = st.charges.get(i);
                Instant at = Instant.parse((String) c.get("at"));
                if (!paidBy(c, a) || at.isBefore(from) || at.isAfter(to)) continue;
                out.add(obj("id", "P" + i, "price", obj("amount", new BigDecimal((String) c.get("amount")).doubleValue(), "currency", c.get("currency")),
                        "chargedDate", date(at), "paymentMethod", method(c, a), "billingDocumentId", "INV-" + i));
            }
            return Res.json(obj("results", out));
        });
        s.route("GET", H + "/transactions/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            String n = r.p(1).startsWith("T") ? r.p(1).substring(1) : "";
            Map<String, Object> c = n.matches("\\d{1,9}") && Integer.parseInt(n) < st.charges.size() ? st.charges.get(Integer.parseInt(n)) : null;
            if (c == null || !paidBy(c, a)) throw api(404, "/errors/not-found", "No paid transaction " + r.p(1));
            return Res.json(obj("paymentMethod", method(c, a), "billingDocumentId", "INV-" + n));
        });
        s.route("GET", H + "/billing-documents/([^/]+)/export", r -> {
            Store.Account a = s.auth(r);
            String n = r.p(1).startsWith("INV-") ? r.p(1).substring(4) : "";
            Map<String, Object> c = n.matches("\\d{1,9}") && Integer.parseInt(n) < st.charges.size() ? st.charges.get(Integer.parseInt(n)) : null;
            if (c == null || !paidBy(c, a)) throw api(404, "/errors/not-found", "No billing document " + r.p(1));
            return new Res(200, pdf(List.of("Invoice " + r.p(1), "Customer: " + a.email, "Date: " + c.get("at"),
                    "For: " + c.get("for"), "Total: " + c.get("amount") + " " + c.get("currency"))), "application/pdf");
        });
    }

    /** The number of the account's paid charge for what (or, what ending in a space, for what it begins), or -1. */
    private int chargeOf(Store.Account a, String what) {
        for (int i = 0; i < st.charges.size(); i++) {
            String f = (String) st.charges.get(i).get("for");
            if (paidBy(st.charges.get(i), a) && (what.endsWith(" ") ? f.startsWith(what) : what.equals(f))) return i;
        }
        return -1;
    }

    /** The payment method a paid charge went to (unnamed/PaymentMethodApiModel.kt). */
    private static JsonObject method(Map<String, Object> c, Store.Account a) {
        String m = (String) c.get("method");
        JsonObject method = a.paymentMethods.getOrDefault(m, obj("id", m, "documentId", m, "type", "UNKNOWN"));
        return obj("id", m, "documentId", method.get("documentId").getAsString(), "type", method.get("type").getAsString(),
                "description", method.get("description"));
    }

    private static boolean paidBy(Map<String, Object> charge, Store.Account a) {
        return "PAID".equals(charge.get("status")) && a.email.equals(charge.get("account"));
    }

    /** A one-page PDF (ASCII only, so its characters are its bytes) showing the lines in Helvetica. */
    static String pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 72 760 Td 16 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        List<String> objs = List.of("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        return pdf.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n").toString();
    }

    /** Dates of the Telpark API as the app writes and reads them (unnamed/DateFormats.kt isoDateTimeFormat), in UTC. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    static String date(Instant t) { return DATE.format(t); }

    private static Instant date(String v) {
        try {
            return Instant.from(DATE.parse(v));
        } catch (RuntimeException e) {
            throw api(400, "/errors/invalid-params", "Not a date: " + v);
        }
    }
}
