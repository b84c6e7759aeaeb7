/*
 * Stands in for: the payment methods paths of the Telpark API that the app's SDK client calls
 * (unnamed/PaymentMethodsApiImpl.kt: GET api/v1/payment-methods/list, GET api/v1/payment-methods/debt,
 * GET api/v2/payment-methods/types, DELETE api/v1/payment-methods/{id}, POST api/v1/payment-methods/bip-and-drive,
 * POST api/v1/payment-methods/bip-and-drive/obes). Like BillingStub it holds no payment method: adding a card or
 * PayPal goes through the refusing web views m/credit_card and m/paypal, and BIP&Drive is refused, so the list is
 * empty and the debt is the account's unpaid charges. In BillingStub's paid mode the list has the methods its pages
 * stored, one group a type, and DELETE removes one.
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

    PaymentMethodsService(BackendStub s) { this.s = s; }

    void register() {
        s.route("GET", V1 + "/list", r -> {
            Store.Account a = s.auth(r);
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (JsonObject m : a.paymentMethods.values())
                groups.computeIfAbsent(m.get("type").getAsString().equals("PAYPAL") ? "PayPal" : "Cards", k -> new ArrayList<>()).add(m);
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
        Handler refused = r -> {
            Store.Account a = s.auth(r);
            req(r.obj(), "username");
            a.history("PAYMENT_METHOD_REFUSED", "BIP_DRIVE");
            throw api(400, "/errors/payment-method-refused", "The payment method was refused");
        };
        s.route("POST", V1 + "/bip-and-drive", refused);
        s.route("POST", V1 + "/bip-and-drive/obes", refused);
    }
}
