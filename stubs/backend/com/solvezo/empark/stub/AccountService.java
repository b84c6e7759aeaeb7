/*
 * Stands in for: the account and token service (IAM, OpenID token and userinfo endpoints under
 * IAM_BASE_URL), the EOS account API under EOS_BASE_URL + "api/v1.0/" (login, register, password
 * reset, confirmation e-mail, account, details, change password, privacy acceptances, vehicles,
 * notification settings and push registration) and the Telpark API account and vehicle paths under
 * apiBaseUrl + "api/v1/". Both APIs read and change the same accounts in Store.
 * Shapes: data/api/auth/models/*, data/api/account/models/*, data/api/vehicles/models/*,
 * data/api/rgpd/privacy/models/*, data/api/notifications/models/*, data/api/common/models/Plate.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class AccountService {
    private static final String IAM = "/auth/realms/eos-telpark/protocol/openid-connect";
    private static final String EOS = "/api/v1\\.0";
    private static final List<String> NOTIFICATION_TYPES = List.of("PARKING_CREATE", "PARKING_EXTENDED",
            "PARKING_INTERRUPTED", "PARKING_CLOSED", "TIME_TO_END", "PARK_ENTRANCE", "PARK_EXIT", "OFFENSE_PAYED",
            "PREBOOK_BEFORE_START");
    private static final List<String> CHANNELS = List.of("EMAIL", "APPLE_PUSH");

    private final BackendStub s;
    private final Store st;

    AccountService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        // ---- IAM ----
        s.route("POST", IAM + "/token", this::token);
        s.route("GET", IAM + "/userinfo", r -> {
            Store.Account a = s.auth(r);
            return Res.json(obj("sub", a.iamId, "email", a.email, "email_verified", a.emailValid, "name", a.name,
                    "last_login", a.lastLogin == null ? null : Store.iso(a.lastLogin)));
        });

        // ---- EOS auth and accounts ----
        s.route("POST", EOS + "/auth/accounts", this::login);
        s.route("POST", EOS + "/accounts", this::registerAccount);
        s.route("POST", EOS + "/accounts/reset/([^/]+)", r -> {
            Store.Account a = st.accountsByEmail.get(r.p(1).toLowerCase(Locale.ROOT));
            if (a == null) throw eos(404, "accNotFound", "No account with e-mail " + r.p(1));
            String code = Store.newToken();
            st.resetCodes.put(code, a);
            st.sendMail(a, "Reset your password", "/_stub/reset/" + code);
            a.history("PASSWORD_RESET_REQUESTED", a.email);
            return Res.empty();
        });
        s.route("POST", EOS + "/accounts/send_confirmation_email/([^/]+)", r -> {
            Store.Account a = st.accountsByToken.get(r.p(1));
            if (a == null) throw eos(404, "accNotFound", "No account " + r.p(1));
            sendConfirmation(a);
            return Res.empty();
        });
        s.route("GET", EOS + "/accounts/([^/]+)", r -> Res.json(eosAccount(s.owner(r, r.p(1)))));
        s.route("PUT", EOS + "/accounts/([^/]+)", r -> {
            Store.Account a = s.owner(r, r.p(1));
            JsonObject o = r.obj();
            String email = str(o, "email");
            if (email != null && !email.equalsIgnoreCase(a.email)) {
                if (st.accountsByEmail.containsKey(email.toLowerCase(Locale.ROOT))) throw eos(400, "emailInUse", "E-mail already in use");
                st.accountsByEmail.remove(a.email.toLowerCase(Locale.ROOT));
                a.email = email;
                a.emailValid = false;
                st.accountsByEmail.put(email.toLowerCase(Locale.ROOT), a);
                sendConfirmation(a);
            }
            if (str(o, "name") != null) a.name = str(o, "name");
            if (str(o, "language") != null) a.language = str(o, "language");
            if (str(o, "country") != null) a.country = str(o, "country");
            a.history("ACCOUNT_UPDATED", a.email);
            return Res.json(eosAccount(a));
        });
        s.route("GET", EOS + "/accounts/([^/]+)/details", r -> Res.json(details(s.owner(r, r.p(1)))));
        s.route("PUT", EOS + "/accounts/([^/]+)/details", r -> {
            Store.Account a = s.owner(r, r.p(1));
            setDetails(a, r.obj());
            return Res.json(details(a));
        });
        s.route("POST", EOS + "/accounts/([^/]+)/change_password", r -> {
            Store.Account a = s.owner(r, r.p(1));
            JsonObject o = r.obj();
            if (!a.password.equals(str(o, "currentPassword"))) throw eos(400, "invalidPassword", "The current password is wrong");
            a.password = req(o, "newPassword");
            a.history("PASSWORD_CHANGED", a.email);
            return Res.empty();
        });
        s.route("GET", EOS + "/accounts/([^/]+)/privacy", r -> Res.json(privacy(s.owner(r, r.p(1)), r)));
        s.route("POST", EOS + "/accounts/([^/]+)/privacy", r -> {
            Store.Account a = s.owner(r, r.p(1));
            JsonElement list = r.obj().get("account_privacy_terms");
            if (list == null || !list.isJsonArray()) throw eos(400, "invalid_request", "account_privacy_terms is required");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                String type = req(t, "term_type");
                Store.Acceptance acc = a.privacy.computeIfAbsent(type, k -> new Store.Acceptance());
                acc.accepted = Boolean.TRUE.equals(bool(t, "term_accepted"));
                acc.version = st.termVersions.getOrDefault(type, 1);
                acc.url = str(t, "term_url");
                a.history(acc.accepted ? "TERM_ACCEPTED" : "TERM_REJECTED", type + " v" + acc.version);
            }
            return Res.json(privacy(a, r));
        });

        // ---- EOS billing (fiscal) details: data/api/billing/IEOSBillingService.kt, rest/EOSRestConstants BILLING ----
        s.route("GET", EOS + "/accounts/([^/]+)/billing", r -> {
            Store.Account a = s.owner(r, r.p(1));
            if (a.billing == null) return new Res(204, "", "application/json"); // none stored: BillingSourceImpl reads 204 as empty
            return Res.json(a.billing);
        });
        s.route("PUT", EOS + "/accounts/([^/]+)/billing", r -> {
            Store.Account a = s.owner(r, r.p(1));
            JsonObject o = r.obj(), fiscal = sub(o, "fiscal_id");
            if (fiscal != null && str(fiscal, "fiscal_id") != null && !str(fiscal, "fiscal_id").matches("[A-Za-z0-9-]{5,20}"))
                throw eos(400, "invalid_fiscal_id", "Invalid fiscal id");
            JsonObject b = obj("token", a.billing == null ? Store.newToken() : str(a.billing, "token"), "account", a.token,
                    "name", str(o, "name"), "fiscal_id", fiscal == null ? null : obj("fiscal_id", str(fiscal, "fiscal_id"),
                            "type", str(fiscal, "type") == null ? "GENERIC" : str(fiscal, "type")),
                    "address", str(o, "address"), "city", str(o, "city"), "county", str(o, "county"),
                    "country", str(o, "country"), "vat_country", str(o, "vat_country"), "zip", str(o, "zip"));
            a.billing = b;
            a.history("BILLING_DETAILS_UPDATED", String.valueOf(str(o, "name")));
            return Res.json(b);
        });
        s.route("POST", EOS + "/accounts/([^/]+)/billing", r -> s.dispatchAs("PUT", r));

        // ---- EOS vehicles ----
        s.route("GET", EOS + "/accounts/([^/]+)/vehicles", r -> {
            JsonArray out = new JsonArray();
            s.owner(r, r.p(1)).vehicles.values().forEach(v -> out.add(eosVehicle(v)));
            return Res.json(out);
        });
        s.route("POST", EOS + "/accounts/([^/]+)/vehicles", r -> {
            Store.Account a = s.owner(r, r.p(1));
            JsonObject o = r.obj();
            Store.Vehicle v = new Store.Vehicle();
            v.token = Store.newToken();
            v.number = plate(a, req(o, "number"), null);
            v.type = typeOr(str(o, "type"), a.country);
            applyEos(v, o);
            a.vehicles.put(v.token, v);
            a.history("VEHICLE_ADDED", v.number);
            return Res.json(eosVehicle(v));
        });
        s.route("PUT", EOS + "/accounts/([^/]+)/vehicles/([^/]+)", r -> {
            Store.Account a = s.owner(r, r.p(1));
            Store.Vehicle v = vehicle(a, r.p(2));
            JsonObject o = r.obj();
            if (str(o, "number") != null) v.number = plate(a, str(o, "number"), v);
            if (str(o, "type") != null) v.type = typeOr(str(o, "type"), a.country);
            applyEos(v, o);
            a.history("VEHICLE_UPDATED", v.number);
            return Res.json(eosVehicle(v));
        });
        s.route("DELETE", EOS + "/accounts/([^/]+)/vehicles/([^/]+)", r -> {
            Store.Account a = s.owner(r, r.p(1));
            Store.Vehicle v = vehicle(a, r.p(2));
            a.vehicles.remove(v.token);
            a.history("VEHICLE_REMOVED", v.number);
            return Res.empty();
        });

        // ---- EOS notification settings and push registration ----
        s.route("GET", EOS + "/notifications/([^/]+)", r -> Res.json(notifications(s.owner(r, r.p(1)))));
        s.route("POST", EOS + "/notifications/([^/]+)", r -> {
            Store.Account a = s.owner(r, r.p(1));
            JsonElement body = r.json();
            JsonArray configs = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
            if (body.isJsonObject()) configs.add(body);
            for (JsonElement c : configs) {
                JsonElement items = c.getAsJsonObject().get("config_items");
                if (items == null || !items.isJsonArray()) continue;
                for (JsonElement i : items.getAsJsonArray()) {
                    String token = str(i.getAsJsonObject(), "token");
                    Boolean enabled = bool(i.getAsJsonObject(), "is_enabled");
                    if (token != null && enabled != null && a.notificationSettings.containsKey(token)) a.notificationSettings.put(token, enabled);
                }
            }
            a.history("NOTIFICATION_SETTINGS_UPDATED", "");
            return Res.empty();
        });
        s.route("POST", EOS + "/notifications/(?:fcm|gcns)/([^/]+)/([^/]+)", r -> {
            Store.Account a = s.owner(r, r.p(2));
            for (Store.Account other : st.accountsByToken.values()) other.pushTokens.remove(r.p(1));
            a.pushTokens.add(r.p(1));
            return Res.empty();
        });
        Handler unregister = r -> {
            for (Store.Account a : st.accountsByToken.values()) a.pushTokens.remove(r.p(1));
            return Res.empty();
        };
        s.route("POST", EOS + "/notifications/(?:fcm|gcns)/([^/]+)", unregister);
        s.route("DELETE", EOS + "/notifications/(?:fcm|gcns)/([^/]+)", unregister);

        // ---- Telpark API: account and vehicles of the caller ----
        s.route("GET", "/api/v1/accounts", r -> Res.json(telparkAccount(s.auth(r))));
        s.route("PUT", "/api/v1/accounts", r -> {
            Store.Account a = s.auth(r);
            JsonObject o = r.obj();
            if (str(o, "name") != null) a.name = str(o, "name");
            if (str(o, "language") != null) a.language = str(o, "language");
            if (str(o, "country") != null) a.country = str(o, "country");
            if (sub(o, "details") != null) setDetails(a, sub(o, "details"));
            a.history("ACCOUNT_UPDATED", a.email);
            return Res.json(telparkAccount(a));
        });
        s.route("GET", "/api/v1/vehicles", r -> {
            List<JsonObject> out = new ArrayList<>();
            s.auth(r).vehicles.values().forEach(v -> out.add(telparkVehicle(v)));
            return Res.json(obj("results", out));
        });
        s.route("POST", "/api/v1/vehicles", r -> {
            Store.Account a = s.auth(r);
            JsonObject o = r.obj(), plate = sub(o, "plate");
            if (plate == null) throw api(400, "/errors/invalid-input", "plate is required");
            Store.Vehicle v = new Store.Vehicle();
            v.token = Store.newToken();
            v.number = telparkPlate(a, str(plate, "id"), null);
            v.type = typeOr(str(plate, "type"), a.country);
            applyTelpark(v, o);
            a.vehicles.put(v.token, v);
            a.history("VEHICLE_ADDED", v.number);
            return Res.json(telparkVehicle(v));
        });
        s.route("PUT", "/api/v1/vehicles/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            Store.Vehicle v = a.vehicles.get(r.p(1));
            if (v == null) throw api(404, "/errors/not-found", "No vehicle " + r.p(1));
            JsonObject o = r.obj(), plate = sub(o, "plate");
            if (plate != null && str(plate, "id") != null) v.number = telparkPlate(a, str(plate, "id"), v);
            if (plate != null && str(plate, "type") != null) v.type = typeOr(str(plate, "type"), a.country);
            applyTelpark(v, o);
            a.history("VEHICLE_UPDATED", v.number);
            return Res.json(telparkVehicle(v));
        });
        s.route("DELETE", "/api/v1/vehicles/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            Store.Vehicle v = a.vehicles.remove(r.p(1));
            if (v == null) throw api(404, "/errors/not-found", "No vehicle " + r.p(1));
            a.history("VEHICLE_REMOVED", v.number);
            return new Res(204, "", "application/json");
        });
    }

    // ---- IAM token endpoint: refresh_token and password grants, form-encoded (IIamStandardService) ----
    private Res token(Req r) {
        // Only grant_type, refresh_token, username and password are read from the form. This stub
        // never checks client_id or any client credentials, unlike an OAuth 2.0 token endpoint,
        // which identifies the client and authenticates confidential clients before it issues
        // tokens.
        Map<String, List<String>> f = r.form();
        String grant = first(f, "grant_type");
        Store.Account a;
        if ("refresh_token".equals(grant)) {
            String refresh = first(f, "refresh_token");
            if (refresh == null) throw iam(400, "invalid_request", "Missing refresh_token");
            a = st.refreshTokens.remove(refresh);
            if (a == null) throw iam(400, "invalid_grant", "Refresh token is not valid");
        } else if ("password".equals(grant)) {
            a = st.accountsByEmail.get(String.valueOf(first(f, "username")).toLowerCase(Locale.ROOT));
            if (a == null || !a.password.equals(first(f, "password"))) throw iam(401, "invalid_grant", "Invalid user credentials");
            a.lastLogin = st.now();
        } else {
            throw iam(400, "unsupported_grant_type", "Unsupported grant type " + grant);
        }
        Map<String, Object> t = st.issueTokens(a);
        return Res.json(obj("access_token", t.get("access_token"), "refresh_token", t.get("refresh_token"),
                "expires_in", t.get("expires_in"), "refresh_expires_in", 30L * 24 * 3600, "token_type", "Bearer"));
    }

    private static String first(Map<String, List<String>> f, String k) {
        List<String> v = f.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    // ---- EOS login (IEOSAuthService: EOSLoginRequestData -> EOSUserAuthDataResponse) ----
    private Res login(Req r) {
        JsonObject o = r.obj();
        String email = req(o, "username").toLowerCase(Locale.ROOT);
        Store.Account a = st.accountsByEmail.get(email);
        // authenticationFailed: the EOS type the app maps to its wrong e-mail or password message (EMAIL_PASS_WRONG is the app's own)
        if (a == null || !a.password.equals(str(o, "password"))) throw eos(400, "authenticationFailed", "Wrong e-mail or password");
        // an e-mail not confirmed yet keeps the account from signing in (the app offers to resend the mail)
        if (!a.active || !a.emailValid) throw eos(403, "ACCOUNT_NOT_ACTIVATED", "The account is not active");
        a.lastLogin = st.now();
        a.history("LOGIN", a.email);
        Map<String, Object> t = st.issueTokens(a);
        return Res.json(obj("account_token", a.token, "client_token", r.header("X-EOS-CLIENT-TOKEN"),
                "user_session_token", t.get("user_session_token"), "access_token", t.get("access_token"),
                "refresh_token", t.get("refresh_token"), "expires_in", t.get("expires_in")));
    }

    // ---- EOS register (IEOSStandardAccountService: EOSRegisterRequest -> EOSAccountData) ----
    private Res registerAccount(Req r) {
        JsonObject o = r.obj();
        String email = req(o, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw eos(400, "invalid_email", "Not an e-mail address");
        String password = req(o, "password");
        if (st.accountsByEmail.containsKey(email.toLowerCase(Locale.ROOT))) throw eos(400, "emailInUse", "E-mail already in use");
        Store.Account a = st.new Account();
        a.email = email;
        a.password = password;
        a.country = str(o, "country");
        a.language = str(o, "language");
        for (String type : NOTIFICATION_TYPES) for (String ch : CHANNELS) a.notificationSettings.put(type + "-" + ch, true);
        st.accountsByEmail.put(email.toLowerCase(Locale.ROOT), a);
        st.accountsByToken.put(a.token, a);
        a.history("REGISTERED", email);
        sendConfirmation(a);
        return Res.json(eosAccount(a));
    }

    private void sendConfirmation(Store.Account a) {
        String code = Store.newToken();
        st.confirmCodes.put(code, a);
        st.sendMail(a, "Confirm your e-mail", "/_stub/confirm/" + code);
    }

    // ---- shapes ----

    /** EOSAccountData (data/api/account/models) plus the fields the legacy EOSAccount reads by Gson. */
    private JsonObject eosAccount(Store.Account a) {
        JsonArray vehicles = new JsonArray();
        a.vehicles.values().forEach(v -> vehicles.add(eosVehicle(v)));
        Store.Vehicle fav = a.vehicles.values().stream().filter(v -> v.favorite).findFirst().orElse(null);
        return obj("user_id", a.iamId, "token", a.token, "name", a.name, "email", a.email, "vehicles", vehicles,
                "language", a.language, "country", a.country, "isEmailValid", a.emailValid, "active", a.active,
                "isActive", a.active, "userName", a.email, "type", "PERSONAL",
                "defaultVehicle", fav == null ? null : eosVehicle(fav));
    }

    private static JsonObject details(Store.Account a) {
        return obj("address", a.address, "city", a.city, "zipCode", a.zipCode);
    }

    private static void setDetails(Store.Account a, JsonObject o) {
        a.address = str(o, "address");
        a.city = str(o, "city");
        a.zipCode = str(o, "zipCode");
    }

    /** Every term type the stand-in knows, accepted or not (the app looks GENERAL_TERMS up in the list). */
    private JsonObject privacy(Store.Account a, Req r) {
        List<JsonObject> terms = new ArrayList<>();
        st.termVersions.forEach((type, version) -> {
            Store.Acceptance acc = a.privacy.get(type);
            terms.add(obj("term_type", type, "term_url", acc != null && acc.url != null ? acc.url
                    : ConfigService.base(r) + "terms?type=" + type + "&version=" + version,
                    "term_accepted", acc != null && acc.accepted && acc.version >= version));
        });
        a.privacy.forEach((type, acc) -> { if (!st.termVersions.containsKey(type)) terms.add(obj("term_type", type,
                "term_url", acc.url, "term_accepted", acc.accepted)); });
        return obj("account_privacy_terms", terms);
    }

    private static JsonArray notifications(Store.Account a) {
        JsonArray out = new JsonArray();
        for (String type : NOTIFICATION_TYPES) {
            List<JsonObject> items = new ArrayList<>();
            for (String ch : CHANNELS) {
                String token = type + "-" + ch;
                items.add(obj("is_enabled", a.notificationSettings.getOrDefault(token, true), "token", token, "channel_type", ch));
            }
            out.add(obj("token", type, "notif_type", type, "config_items", items));
        }
        return out;
    }

    /** EOSVehicle (data/api/vehicles/models/EOSVehicle.kt). */
    static JsonObject eosVehicle(Store.Vehicle v) {
        return obj("token", v.token, "type", v.type, "number", v.number, "comment", v.comment, "ranking", v.ranking,
                "is_favorite", v.favorite, "automatic_debit_authorized", v.automaticDebit,
                "postpaid_automatic_entry", v.postpaidEntry);
    }

    /** VehicleResponse (data/api/vehicles/models/VehicleResponse.kt) with Plate {id, type}. */
    static JsonObject telparkVehicle(Store.Vehicle v) {
        return obj("id", v.token, "expressEntryActivated", v.automaticDebit && v.postpaidEntry, "description", v.comment,
                "plate", obj("id", v.number, "type", v.type));
    }

    /** Account (data/api/account/models/Account.kt); its strings are not nullable. */
    private static JsonObject telparkAccount(Store.Account a) {
        return obj("id", a.token, "isActive", a.active, "email", a.email, "name", nz(a.name), "language", nz(a.language),
                "country", nz(a.country), "details", obj("address", nz(a.address), "city", nz(a.city), "zipCode", nz(a.zipCode)));
    }

    private static String nz(String s) { return s == null ? "" : s; }

    private static void applyEos(Store.Vehicle v, JsonObject o) {
        if (o.has("comment")) v.comment = str(o, "comment");
        if (lng(o, "ranking") != null) v.ranking = lng(o, "ranking").intValue();
        if (bool(o, "is_favorite") != null) v.favorite = bool(o, "is_favorite");
        if (bool(o, "automatic_debit_authorized") != null) v.automaticDebit = bool(o, "automatic_debit_authorized");
        if (bool(o, "postpaid_automatic_entry") != null) v.postpaidEntry = bool(o, "postpaid_automatic_entry");
    }

    private static void applyTelpark(Store.Vehicle v, JsonObject o) {
        if (o.has("description")) v.comment = str(o, "description");
        Boolean express = bool(o, "expressEntryActivated");
        if (express != null) { v.automaticDebit = express; v.postpaidEntry = express; }
    }

    private static String typeOr(String type, String country) {
        String t = type != null ? type : country;
        return "ES".equals(t) || "PT".equals(t) ? t : "GENERIC";
    }

    private Store.Vehicle vehicle(Store.Account a, String token) {
        Store.Vehicle v = a.vehicles.get(token);
        if (v == null) throw eos(404, "EOS_GENERIC", "No vehicle " + token);
        return v;
    }

    /** Normalised plate number; one account holds a plate once (EOS error plateInUse). */
    private static String plate(Store.Account a, String number, Store.Vehicle self) {
        String n = number.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
        if (n.isEmpty() || !n.matches("[A-Z0-9]{2,12}")) throw eos(400, "invalid_plate", "Invalid plate " + number);
        for (Store.Vehicle v : a.vehicles.values())
            if (v != self && v.number.equals(n)) throw eos(400, "plateInUse", "Plate already registered");
        return n;
    }

    private static String telparkPlate(Store.Account a, String number, Store.Vehicle self) {
        try {
            return plate(a, number == null ? "" : number, self);
        } catch (HttpError e) {
            throw api(400, "/errors/invalid-input", str(e.body, "message"));
        }
    }
}
