/*
 * Stands in for: the app's whole backend host, i.e. the three base URLs the app reads from
 * ClientTokenProvider (iamApiBaseUrl()/getIamBaseUrl(), eosApiBaseUrl()/getEosBaseUrl(), apiBaseUrl())
 * and ApiUrlProvider.getBaseUrl(). One JDK HTTP server, all state in memory (Store).
 *
 * Base URLs: every path is served from the root, so IAM_BASE_URL, EOS_BASE_URL, BASE_URL and the
 * Telpark apiBaseUrl can all be "http://127.0.0.1:<port>/" (they must end in "/": the app appends
 * "api/v1.0/...", "api/v1/...", "auth/realms/..." and "apps.json"). Their paths never collide.
 * A leading "/eos", "/iam", "/telpark", "/web" or "/firebase" segment is also accepted and dropped, so
 * distinct base URLs such as "http://127.0.0.1:<port>/iam/" work as well.
 *
 * Paths served, and the app files they come from (under src/main/java/com/solvezo/empark/):
 *  IAM (AccountService):
 *   POST auth/realms/eos-telpark/protocol/openid-connect/token (refresh_token and password grants)
 *   GET  auth/realms/eos-telpark/protocol/openid-connect/userinfo
 *        <- data/api/auth/IIamStandardService.kt, IIamAuthenticatedService.kt, IamConstants.kt,
 *           data/api/common/IamApiPathFragment.kt, data/rest/EOSRestConstants.java (REFRESH)
 *  EOS account/auth (AccountService), under api/v1.0/:
 *   POST auth/accounts (login); POST accounts (register); POST accounts/reset/{email};
 *   POST accounts/send_confirmation_email/{account_token}; GET/PUT accounts/{t}; GET/PUT accounts/{t}/details;
 *   POST accounts/{t}/change_password; GET/POST accounts/{t}/privacy;
 *   GET/POST accounts/{t}/vehicles, PUT/DELETE accounts/{t}/vehicles/{vehicle_token};
 *   GET/PUT(POST) accounts/{t}/billing;
 *   GET/POST notifications/{t}; POST notifications/fcm/{fcm}[/{t}]; POST/DELETE notifications/gcns/{gcm}[/{t}]
 *        <- data/api/auth/IEOSAuthService.kt, data/api/account/IEOSAccountService.java,
 *           IEOSStandardAccountService.kt, IEOSAuthenticatedAccountService.kt,
 *           data/api/rgpd/privacy/IEOSRGPDPrivacyService.kt, data/api/vehicles/IEOSVehiclesService.java,
 *           data/api/notifications/IEOSNotificationConfigsService.kt, data/api/billing/IEOSBillingService.kt,
 *           data/api/common/EOSApiPathFragment.kt,
 *           rest/EOSRestConstants.java + rest/EOSRestApi.java (Volley), data/rest/EOSRestConstants.java
 *  Telpark API account (AccountService): GET/PUT api/v1/accounts; GET/POST api/v1/vehicles,
 *   PUT/DELETE api/v1/vehicles/{id}
 *        <- data/api/account/IAuthenticatedAccountsService.kt, data/api/vehicles/IVehiclesService.kt
 *  Configuration (ConfigService): GET apps.json; POST v1/projects/{p}/namespaces/{ns}:fetch (Firebase
 *   Remote Config); GET api/v1.0/terms, GET api/v1.0/terms/{type}/status, GET terms|privacy (web pages);
 *   GET api/v1/geo/centers, api/v1/geo/centers/{type}/positions, api/v1/geo/centers/positions,
 *   api/v1/geo/positions, api/v1/geo/centers/parking/version; GET api/v1.0/centers/services?type=;
 *   GET api/v1.0/geo/search; GET api/v1.0/modules/contexts/search?type=; GET api/v1.0/events/channel?module=
 *        <- data/api/app_version/IAppVersionService.java, data/api/remote_configs/RemoteConfigsManager.kt,
 *           unnamed/AppVersionChecker.kt, data/api/terms/IEOSTermsService.kt, data/api/geo/IGeoService.kt,
 *           data/api/centers/services/IEOSCentersServicesService.kt, rest/EOSRestConstants.java (NEW_GEO*),
 *           data/api/common/EOSWebViewPathFragment.kt, data/api/geo/search/IEOSGeoSearchService.kt,
 *           data/api/modules/IModulesService.kt, data/rest/EOSRestApiModules.java, data/api/events_channel/IEventsService.kt
 *  Parking (ParkingService), under api/v1.0/parking/: POST fares, POST fares/table, POST sessions,
 *   GET sessions, GET/POST sessions/{t}, GET sessions/{t}/end, GET sessions/{t}/end/simulate;
 *   GET api/v1/parking/active
 *        <- data/api/parking/fares/IEOSParkingFaresService.kt, data/api/parking/sessions/IEOSParkingSessionsService.kt,
 *           data/api/parking/telpark/IParkingService.kt,
 *           rest/EOSRestConstants.java (PARKING_*)
 *  History (HistoryService): GET api/v1/history, api/v1/history/payments, api/v1/history/transactions/{id},
 *   api/v1/history/billing-documents/{id}/export <- data/api/history/IHistoryService.kt, unnamed/TransactionHistoryApi.kt
 *  Offers (CampaignService): GET api/v1.0/promotions, GET api/v1.0/promotions/active?account_token=,
 *   POST api/v1.0/promotions/activate; GET api/v1/campaigns, GET api/v1/campaigns/{id},
 *   POST api/v1/campaigns/{id}/activate; GET offers/{id} (web page)
 *        <- data/api/promotions/IEOSPromotionsService.java, data/api/campaigns/ICampaignsService.kt
 *  Occupancy (ConfigService): GET api/v1.0/occupancy?context_token=, GET api/v1.0/occupancy/view-config?context_token=
 *        <- data/api/occupancy/IOccupancyService.kt, data/api/common/EOSApiPathFragment.kt (Occupancy, ViewConfig)
 *  Billing (BillingStub): GET api/v1.0/paymentmethods/{t}, GET api/v1.0/paymentmethods/type,
 *   POST api/v1.0/paymentmethods/remove/{pm}, GET api/v1.0/paymentmethods/payments/{p}/invoice,
 *   GET api/v1.0/accounts/{t}/payments, POST api/v1.0/paymentmethods/{t}/bipdrive, POST api/v1.0/integrations/bipdrive/obes,
 *   GET/POST m/credit_card, m/paypal (web views)
 *        <- rest/EOSRestConstants.java (PAYMENT_METHODS*, PAYMENTS_REMOVE_CARD), data/api/payment_methods/
 *           IEOSPaymentMethodsService.kt, IEOSBipDriveService.kt, data/api/payments/IEOSPaymentsService.kt,
 *           data/rest/EOSRestConstants.java (CREDIT_CARD_/PAYPAL_WEB_VIEW_URL)
 *  Stand-in control (for tests, not called by the app): /_stub/... see StubControl below.
 */
package com.solvezo.empark.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One HTTP request, with its path parameters once routed. */
    static final class Req {
        final String method, path, body;
        final Map<String, List<String>> query;
        final HttpExchange ex;
        Matcher m;
        private JsonElement json;

        Req(HttpExchange ex, String path, String body) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            this.body = body;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
        }

        String p(int i) { return URLDecoder.decode(m.group(i), StandardCharsets.UTF_8); }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        String q(String name) { List<String> v = query.get(name); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> qs(String name) { return query.getOrDefault(name, List.of()); }
        JsonObject obj() {
            JsonElement j = json();
            if (!j.isJsonObject()) throw eos(400, "invalid_request", "A JSON object body is expected");
            return j.getAsJsonObject();
        }
        JsonElement json() {
            if (json == null) {
                try { json = body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body); }
                catch (RuntimeException e) { throw eos(400, "invalid_request", "Body is not JSON"); }
            }
            return json;
        }
        Map<String, List<String>> form() { return parseForm(body); }
    }

    /** A response: status, body and its content type. */
    record Res(int status, String body, String type) {
        static Res json(int status, JsonElement body) { return new Res(status, GSON.toJson(body), "application/json; charset=utf-8"); }
        static Res json(JsonElement body) { return json(200, body); }
        static Res html(String html) { return new Res(200, html, "text/html; charset=utf-8"); }
        static Res empty() { return json(200, new JsonObject()); }
        /** A redirect to the location (a page's answer that sends the browser on). */
        static Res redirect(String location) { return new Res(303, location, "redirect"); }
    }

    /** Thrown by handlers to answer with an error status and body. */
    static final class HttpError extends RuntimeException {
        final int status; final JsonObject body;
        HttpError(int status, JsonObject body) { super(body.toString()); this.status = status; this.body = body; }
    }

    /** EOS v1.0 error shape: read by rest/EOSError.java, data/api/common/errors/EOSApiError.kt, unnamed/EOSApiErrorDetails.kt. */
    static HttpError eos(int status, String type, String message) {
        return new HttpError(status, obj("type", type, "message", message));
    }

    /** IAM (OpenID) error shape: data/api/common/errors/IamApiError.kt ("error", "error_description"). */
    static HttpError iam(int status, String error, String description) {
        return new HttpError(status, obj("error", error, "error_description", description));
    }

    /** Telpark API error shape: data/api/common/errors/ApiError.kt (errorType as in ApiErrorType values). */
    static HttpError api(int status, String errorTypePath, String detail) {
        return new HttpError(status, obj("errorType", errorTypePath, "type", errorTypePath, "title", detail,
                "detail", detail, "userMessage", detail, "invalidParams", new JsonArray()));
    }

    interface Handler { Res handle(Req r) throws Exception; }

    private record Route(String method, Pattern pattern, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();
    final Store store = new Store();
    private HttpServer server;

    void route(String method, String regex, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), h));
    }

    private BackendStub() {
        new AccountService(this).register();
        new ConfigService(this).register();
        new BsmService(this).register();
        OffenseService offenses = new OffenseService(this);
        MultipassService multipasses = new MultipassService(this);
        ChargingService charging = new ChargingService(this);
        ProductsService products = new ProductsService(this);
        SubscriptionService subscriptions = new SubscriptionService(this);
        PrebooksService prebooks = new PrebooksService(this);
        new ParkingService(this, products, prebooks, multipasses, charging).register();
        new HistoryService(this, offenses, multipasses, charging, products, prebooks, subscriptions).register();
        new BillingStub(this).register();
        new CampaignService(this).register();
        products.register();
        new HomeService(this).register();
        offenses.register();
        new PaymentMethodsService(this).register();
        new ConsentService(this).register();
        multipasses.register();
        charging.register();
        subscriptions.register();
        new SubscriptionMigrationService(this, subscriptions).register();
        new OnsiteSubscriptionService(this).register();
        prebooks.register();
        new CatalogService(this, charging).register();
        new ExpressEntryService(this).register();
        new OffStreetService(this).register();
        new StubControl(this).register();
    }

    public static BackendStub start(int port) {
        try {
            BackendStub stub = new BackendStub();
            stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            stub.server.createContext("/", stub::serve);
            stub.server.setExecutor(Executors.newFixedThreadPool(4));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("Backend stand-in could not start on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /** The base URL to give the app for IAM_BASE_URL, EOS_BASE_URL, BASE_URL and apiBaseUrl. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow(); }

    /** Makes the installed app version "too old" (below the minimum) or not; versions are dotted numbers. */
    public void setMinimumAppVersion(String minimum) { synchronized (store) { store.minimumAppVersion = minimum; } }

    public static void main(String[] args) throws InterruptedException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + stub.baseUrl());
        Thread.currentThread().join();
    }

    private static final Pattern PREFIX = Pattern.compile("^/(eos|iam|telpark|web|firebase)(?=/)");

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        path = PREFIX.matcher(path).replaceFirst("");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Req r = new Req(ex, path, body);
        try {
            synchronized (store) {
                res = dispatch(r);
                if (!path.startsWith("/_stub")) store.log(r.method + " " + path + " -> " + res.status());
            }
        } catch (HttpError e) {
            res = Res.json(e.status, e.body);
            synchronized (store) { store.log(r.method + " " + path + " -> " + e.status); }
        } catch (Exception e) {
            res = Res.json(500, obj("type", "EOS_GENERIC", "message", String.valueOf(e)));
        }
        byte[] out = res.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.type());
        if (res.type().equals("redirect")) ex.getResponseHeaders().set("Location", res.body());
        ex.getResponseHeaders().set("X-SERVER-NOW", Store.iso(store.now()));
        boolean noBody = res.status() == 204 || r.method.equals("HEAD");
        ex.sendResponseHeaders(res.status(), noBody ? -1 : out.length);
        if (!noBody) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    private Res dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            r.m = m;
            return route.handler().handle(r);
        }
        if (pathKnown) throw notFound(r, 405, "Method not allowed");
        throw notFound(r, 404, "No such path: " + r.path);
    }

    /** Serves the request as if sent with another method (legacy Volley callers use POST where Retrofit uses PUT). */
    Res dispatchAs(String method, Req r) throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(r.path);
            if (route.method().equals(method) && m.matches()) { r.m = m; return route.handler().handle(r); }
        }
        throw notFound(r, 404, "No such path: " + r.path);
    }

    private static HttpError notFound(Req r, int status, String message) {
        if (r.path.startsWith("/api/v1.0/")) return eos(status, "EOS_GENERIC", message);
        if (r.path.startsWith("/auth/")) return iam(status, "generic", message);
        return api(status, status == 404 ? "/errors/not-found" : "/errors/", message);
    }

    // ---- authentication ----

    /**
     * The account of the caller: "Authorization: Bearer <access_token>" (data/api/common/interceptors/
     * SessionInterceptor.kt, ApiHeaderValue.BEARER) or "X-EOS-USER-TOKEN: <user_session_token>".
     * Unknown or expired tokens answer 401 in the error shape of the API family called.
     */
    Store.Account auth(Req r) {
        String bearer = r.header("Authorization");
        Store.Account a = null;
        if (bearer != null && bearer.regionMatches(true, 0, "Bearer ", 0, 7)) a = store.byAccessToken(bearer.substring(7).trim());
        else if (r.header("X-EOS-USER-TOKEN") != null) a = store.bySessionToken(r.header("X-EOS-USER-TOKEN").trim());
        if (a != null) return a;
        if (r.path.startsWith("/api/v1.0/")) throw eos(401, "authenticationFailed", "Missing, unknown or expired token");
        if (r.path.startsWith("/auth/")) throw iam(401, "invalid_token", "Missing, unknown or expired token");
        throw api(401, "/errors/unauthorized", "Missing, unknown or expired token");
    }

    /** As auth(), and the {account_token} in the path must be the caller's own. */
    Store.Account owner(Req r, String accountToken) {
        Store.Account a = auth(r);
        if (!a.token.equals(accountToken)) throw eos(403, "accNotFound", "The token does not belong to account " + accountToken);
        return a;
    }

    // ---- JSON helpers ----

    /** A JSON object from name/value pairs; values may be JsonElement, String, Number, Boolean, null, List or Map. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Instant t) return new com.google.gson.JsonPrimitive(Store.iso(t));
        if (v instanceof List<?> l) { JsonArray a = new JsonArray(); l.forEach(x -> a.add(el(x))); return a; }
        if (v instanceof Map<?, ?> m) { JsonObject o = new JsonObject(); m.forEach((k, x) -> o.add(String.valueOf(k), el(x))); return o; }
        return GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String req(JsonObject o, String name) {
        String v = str(o, name);
        if (v == null || v.isBlank()) throw eos(400, "invalid_request", "Missing field " + name);
        return v;
    }

    static Long lng(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    static Boolean bool(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    static JsonObject sub(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    /**
     * Stand-in control paths, for tests and runs (the app calls none of them):
     *  GET  /_stub/log                 every request served (method, path, status), oldest first
     *  GET  /_stub/outbox              e-mails "sent" (confirmation, password reset) with their links
 *  GET  /_stub/accounts            accounts with the history of what each did
 *  GET  /_stub/charges             charges sent to the billing stand-in (all unpaid)
     *  GET  /_stub/confirm/{code}      follows a confirmation link: the account's e-mail becomes valid
     *  POST /_stub/reset/{code}        follows a reset link: body {"password": "..."} sets the password
     *  POST /_stub/app-version         {"minimum": "x.y.z", "current": "x.y.z"} (what apps.json and remote config say)
     *  POST /_stub/terms-version       {"type": "GENERAL_TERMS", "version": 2}: acceptances of older versions lapse
     *  POST /_stub/clock               {"advance_ms": n}: moves the stand-in's clock (token expiry, sessions)
     *  POST /_stub/expire-tokens       every access token issued so far expires now
     *  PUT  /_stub/remote-config       {"key": value, ...}: entries of the Remote Config fetch
     *  POST /_stub/support/delete-account {"email": "..."}: the support team acts on a deletion request sent
     *                                  through the app's support chat: the account and every token it holds go
     */
    static final class StubControl {
        private final BackendStub s;
        StubControl(BackendStub s) { this.s = s; }

        void register() {
            Store st = s.store;
            s.route("GET", "/_stub/log", r -> Res.json(el(st.requestLog)));
            s.route("GET", "/_stub/outbox", r -> Res.json(el(st.outbox)));
            s.route("GET", "/_stub/accounts", r -> {
                List<Object> out = new ArrayList<>();
                st.accountsByToken.values().forEach(a -> out.add(obj("email", a.email, "account_token", a.token,
                        "email_valid", a.emailValid, "vehicles", a.vehicles.size(), "push_tokens", new ArrayList<>(a.pushTokens),
                        "history", a.history)));
                return Res.json(el(out));
            });
            s.route("GET", "/_stub/confirm/([^/]+)", r -> {
                Store.Account a = st.confirmCodes.remove(r.p(1));
                if (a == null) throw eos(404, "EOS_GENERIC", "Unknown or used confirmation code");
                a.emailValid = true;
                a.history("EMAIL_CONFIRMED", a.email);
                return Res.html("<html><body><p>E-mail " + a.email + " confirmed.</p></body></html>");
            });
            s.route("POST", "/_stub/reset/([^/]+)", r -> {
                Store.Account a = st.resetCodes.remove(r.p(1));
                if (a == null) throw eos(404, "EOS_GENERIC", "Unknown or used reset code");
                a.password = req(r.obj(), "password");
                a.history("PASSWORD_RESET", a.email);
                return Res.empty();
            });
            s.route("POST", "/_stub/app-version", r -> {
                JsonObject o = r.obj();
                if (str(o, "minimum") != null) st.minimumAppVersion = str(o, "minimum");
                if (str(o, "current") != null) st.currentAppVersion = str(o, "current");
                return Res.json(obj("minimum", st.minimumAppVersion, "current", st.currentAppVersion));
            });
            s.route("POST", "/_stub/terms-version", r -> {
                JsonObject o = r.obj();
                st.termVersions.put(req(o, "type"), lng(o, "version").intValue());
                return Res.json(el(st.termVersions));
            });
            s.route("POST", "/_stub/clock", r -> {
                Long ms = lng(r.obj(), "advance_ms");
                st.clockOffsetMs += ms == null ? 0 : ms;
                return Res.json(obj("now", st.now()));
            });
            s.route("POST", "/_stub/expire-tokens", r -> {
                st.accessTokens.values().forEach(g -> g.expiresAt = st.now().minus(1, ChronoUnit.SECONDS));
                return Res.empty();
            });
            s.route("POST", "/_stub/support/delete-account", r -> {
                Store.Account a = st.accountsByEmail.remove(req(r.obj(), "email").toLowerCase(java.util.Locale.ROOT));
                if (a == null) throw eos(404, "accNotFound", "No such account");
                st.accountsByToken.values().removeIf(x -> x == a);
                st.accessTokens.values().removeIf(g -> g.account == a);
                st.refreshTokens.values().removeIf(x -> x == a);
                st.sessionTokens.values().removeIf(x -> x == a);
                return Res.empty();
            });
            s.route("PUT", "/_stub/remote-config", r -> {
                r.obj().entrySet().forEach(e -> st.remoteConfig.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                return Res.json(el(st.remoteConfig));
            });
        }
    }
}
