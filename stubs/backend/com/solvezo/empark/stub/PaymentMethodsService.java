/*
 * Stands in for: the payment methods paths of the Telpark API that the app's SDK client calls
 * (unnamed/PaymentMethodsApiImpl.kt: GET api/v1/payment-methods/list, GET api/v1/payment-methods/debt,
 * GET api/v2/payment-methods/types, DELETE api/v1/payment-methods/{id}, POST api/v1/payment-methods/bip-and-drive,
 * POST api/v1/payment-methods/bip-and-drive/obes). Like BillingStub it holds no payment method: adding a card or
 * PayPal goes through the refusing web views m/credit_card and m/paypal, and BIP&Drive is refused, so the list is
 * empty and the debt is the account's unpaid charges. In BillingStub's paid mode the list has the methods its pages
 * stored, one group a type, and DELETE removes one; the BIP&Drive toll accounts held here (user, password, on-board
 * units) answer their login with their OBEs, and an OBE of the account whose credentials come with it is added
 * (its pan as documentId and description).
 * Shapes: unnamed/PaymentMethodsResponseApiModel.kt, UserDebtApiModel.kt, PaymentMethodTypesResponse.kt,
 * PaymentMethodTypeInfoApiModel.kt, PaymentMethodCreationApiModel.kt (DriverSerializer: "driver"), BipAndDriveObesResponse.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class PaymentMethodsService {
    private static final String V1 = "/api/v1/payment-methods";
    private final BackendStub s;
    /** A BIP&Drive toll account: its password and on-board units (id -> creation date). */
    private record BipDriveAccount(String password, Map<String, String> obes) {}
    private final Map<String, BipDriveAccount> bipDrive = new LinkedHashMap<>(Map.of("driver@bipdrive.test",
            new BipDriveAccount("BipDrive-2024", Map.of("OBE-7001", "2024-03-01T09:30:00", "OBE-7002", "2025-06-12T17:05:00"))));

    PaymentMethodsService(BackendStub s) { this.s = s; }

    void register() {
        s.route("GET", V1 + "/list", r -> {
            Store.Account a = s.auth(r);
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (JsonObject m : a.paymentMethods.values())
                groups.computeIfAbsent(Map.of("PAYPAL", "PayPal", "BIP_DRIVE", "BipDrive").getOrDefault(m.get("type").getAsString(), "Cards"), k -> new ArrayList<>()).add(m);
            List<Object> out = new ArrayList<>();
            groups.forEach((label, methods) -> out.add(obj("label", label, "paymentMethods", methods)));
            return Res.json(obj("groups", out));
        });
        s.route("GET", V1 + "/debt", r -> {
            Store.Account a = s.auth(r);
            BigDecimal total = BigDecimal.ZERO;
            String currency = null;
            for (Map<String, Object> c : s.store.charges) {
                if (a.email.equals(c.get("account")) && "UNPAID".equals(c.get("status"))) {
                    total = total.add(new BigDecimal(String.valueOf(c.get("amount"))));
                    currency = String.valueOf(c.get("currency"));
                }
            }
            return Res.json(obj("hasDebt", currency != null,
                    "total", currency == null ? null : obj("amount", total.doubleValue(), "currency", currency)));
        });
        s.route("GET", "/api/v2/payment-methods/types", r -> {
            s.auth(r);
            return Res.json(obj("types", List.of(
                    obj("type", "CREDIT_CARD", "create", obj("driver", "WEB_VIEW_MELPARK", "webViewUrl", s.baseUrl() + "m/credit_card")),
                    obj("type", "PAYPAL", "create", obj("driver", "WEB_VIEW_MELPARK", "webViewUrl", s.baseUrl() + "m/paypal")),
                    obj("type", "BIP_DRIVE", "create", obj("driver", "BIP_DRIVE_IN_APP")))));
        });
        s.route("DELETE", V1 + "/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            if (a.paymentMethods.remove(r.p(1)) == null) throw api(404, "/errors/not-found", "No payment method " + r.p(1));
            a.history("PAYMENT_METHOD_REMOVED", r.p(1));
            return new Res(204, "", "application/json");
        });
        s.route("POST", V1 + "/bip-and-drive/obes", r -> {
            List<Object> out = new ArrayList<>();
            new java.util.TreeMap<>(bipDriveAccount(r).obes()).forEach((id, created) -> out.add(obj("id", id, "creationDate", created)));
            return Res.json(obj("obes", out));
        });
        s.route("POST", V1 + "/bip-and-drive", r -> {
            Store.Account a = s.auth(r);
            String pan = req(r.obj(), "pan");
            if (!bipDriveAccount(r).obes().containsKey(pan))
                throw api(404, "/errors/not-found", "No on-board unit " + pan);
            String id = Store.newToken();
            a.paymentMethods.put(id, obj("id", id, "documentId", pan, "type", "BIP_DRIVE", "description", pan,
                    "blacklisted", false, "removableByUser", true, "state", "AVAILABLE"));
            a.history("PAYMENT_METHOD_ADDED", "BIP_DRIVE " + id);
            return Res.json(obj());
        });
    }

    /** The BIP&Drive account of the request's credentials (refused unless paid mode). */
    private BipDriveAccount bipDriveAccount(Req r) {
        Store.Account a = s.auth(r);
        String user = req(r.obj(), "username");
        if (!BillingStub.paid) {
            a.history("PAYMENT_METHOD_REFUSED", "BIP_DRIVE");
            throw api(400, "/errors/payment-method-refused", "The payment method was refused");
        }
        BipDriveAccount held = bipDrive.get(user);
        if (held == null || !held.password().equals(str(r.obj(), "password")))
            throw api(400, "/errors/bip-drive-invalid-credentials", "Wrong Bip&Drive user or password");
        return held;
    }
}
