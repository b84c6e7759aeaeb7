/*
 * Stands in for: the billing service, i.e. card, PayPal and Google Pay payment and the payment
 * methods kept for an account (EOS api/v1.0/paymentmethods/..., the card and PayPal web views
 * "m/credit_card" and "m/paypal" under the web-view base URL, the BIP&Drive integration).
 * A plain stand-in: it stores no payment method (every attempt to add one is refused; the web views' pages send the
 * app back to its return address with status REFUSED), so every
 * charge that the parking stand-in sends is left unpaid. Charges are listed at GET /_stub/charges.
 * Paid mode (the field paid, set by test code alone, off otherwise): the card and PayPal pages store a method for the
 * account whose tokens the app's web view posts and send it back with status OK (a card as typed into the page, its
 * number and expiry: shown as its masked number, documentId, and its expiry MM/yy, description, as the app's card
 * model data/api/payment_methods/models/EOSPaymentMethodCreditCard.kt has them; a PayPal method as the PayPal account,
 * the account's email, documentId and description); a charge to an account holding a
 * method is then paid, and remove/{id} deletes one.
 * Shapes: rest/api/responseobjects/EOSPaymentMethodsResponse.java ({"data": [...]}),
 * data/api/payment_methods/models/EOSPaymentMethodTypeResponse.kt.
 */
package com.solvezo.empark.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

public final class BillingStub {
    /** Paid mode; nothing but test code sets it (no path, property or setting does). */
    public static volatile boolean paid;
    private static final String PM = "/api/v1\\.0/paymentmethods";
    private final BackendStub s;
    private final List<Map<String, Object>> charges;

    BillingStub(BackendStub s) { this.s = s; this.charges = s.store.charges; }

    /** Charges the account; with no payment method held the charge stays unpaid. Returns the status. */
    static String charge(Store st, Store.Account a, BigDecimal amount, String currency, String what) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("account", a.email);
        c.put("amount", amount.toPlainString());
        c.put("currency", currency);
        c.put("for", what);
        String status = paid && !a.paymentMethods.isEmpty() ? "PAID" : "UNPAID";
        c.put("status", status);
        if (status.equals("PAID")) c.put("method", a.paymentMethods.keySet().iterator().next());
        else c.put("reason", "No payment method: card, PayPal and Google Pay payments are refused by the billing stand-in");
        c.put("at", Store.iso(st.now()));
        st.charges.add(c);
        a.history("CHARGE_" + status, amount.toPlainString() + " " + currency + " for " + what);
        return status;
    }

    void register() {
        s.route("GET", PM + "/type", r -> Res.json(el(List.of(
                obj("payment_method_type", "CREDIT_CARD", "is_available", true),
                obj("payment_method_type", "PAYPAL", "is_available", true)))));
        s.route("GET", PM + "/([^/]+)", r -> {
            s.owner(r, r.p(1));
            return Res.json(obj("data", new ArrayList<>()));
        });
        s.route("DELETE", PM + "/remove/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            if (a.paymentMethods.remove(r.p(1)) == null) throw eos(404, "EOS_GENERIC", "No payment method " + r.p(1));
            a.history("PAYMENT_METHOD_REMOVED", r.p(1));
            return Res.json(obj());
        });
        s.route("GET", PM + "/payments/([^/]+)/invoice", r -> {
            s.auth(r);
            throw eos(404, "EOS_GENERIC", "No paid payment " + r.p(1));
        });
        s.route("POST", PM + "/([^/]+)/bipdrive", r -> {
            Store.Account a = s.owner(r, r.p(1));
            a.history("PAYMENT_METHOD_REFUSED", "BIP_DRIVE");
            throw eos(400, "payment_method_refused", "The payment method was refused");
        });
        s.route("POST", "/api/v1\\.0/integrations/bipdrive/obes", r -> {
            throw eos(400, "payment_method_refused", "The payment method was refused");
        });
        // The page answers the app's web view by sending it to its return address (the app's client token as the
        // scheme, data.xml eos_client_token, which its payment web views intercept) with the status: refused.
        // In paid mode a POST carrying the app's form data (account_token, access_token) and, on the card page, the card the
        // user typed (number, exp_date) stores the method: status OK.
        Handler refused = r -> Res.redirect("empark-android://" + r.path.substring(3) + "?status=REFUSED");
        Handler page = r -> {
            Map<String, List<String>> f = r.form();
            Store.Account a = f.containsKey("access_token") ? s.store.byAccessToken(f.get("access_token").get(0)) : null;
            if (!paid || a == null || !f.containsKey("account_token") || !a.token.equals(f.get("account_token").get(0))) return refused.handle(r);
            String id = Store.newToken(), type = r.path.endsWith("paypal") ? "PAYPAL" : "CREDIT_CARD";
            String documentId = a.email, description = a.email; // PayPal: the PayPal account, the signed-in account's email
            if (type.equals("CREDIT_CARD")) { // its masked number, and its expiry (MMyy) as MM/yy
                String number = f.containsKey("number") ? f.get("number").get(0).replaceAll("[\\s-]", "") : "";
                String exp = f.containsKey("exp_date") ? f.get("exp_date").get(0) : "";
                if (!number.matches("\\d{12,19}") || !exp.matches("(0[1-9]|1[0-2])\\d\\d")) return refused.handle(r);
                documentId = "**** **** **** " + number.substring(number.length() - 4);
                description = exp.substring(0, 2) + "/" + exp.substring(2);
            }
            a.paymentMethods.put(id, obj("id", id, "documentId", documentId, "type", type, "description", description,
                    "blacklisted", false, "removableByUser", true, "state", "AVAILABLE"));
            a.history("PAYMENT_METHOD_ADDED", type + " " + id);
            return Res.redirect("empark-android://" + r.path.substring(3) + "?status=OK");
        };
        for (String p : List.of("/m/credit_card", "/m/paypal")) {
            s.route("GET", p, refused);
            s.route("POST", p, page);
        }
        // Payments made by the account (IEOSPaymentsService, rest/EOSRestConstants PAYMENTS): none is ever
        // paid here, the charges stay unpaid.
        s.route("GET", "/api/v1\\.0/accounts/([^/]+)/payments", r -> {
            s.owner(r, r.p(1));
            return Res.json(new com.google.gson.JsonArray());
        });
        s.route("GET", "/_stub/charges", r -> Res.json(el(charges)));
    }
}
