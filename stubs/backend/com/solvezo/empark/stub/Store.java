/*
 * Stands in for: the backend's databases (account/token store of the IAM service, EOS accounts,
 * vehicles, notification settings, privacy acceptances, tariff tables, parking sessions, history).
 * Everything lives in memory for the life of one BackendStub; nothing is preloaded but the public
 * reference data (geo centers, positions and their tariffs, app versions, terms versions).
 */
package com.solvezo.empark.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    // ---- clock ----
    long clockOffsetMs;
    Instant now() { return Instant.now().plusMillis(clockOffsetMs).truncatedTo(ChronoUnit.SECONDS); }
    static String iso(Instant t) { return t.truncatedTo(ChronoUnit.SECONDS).toString(); }
    static String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    // ---- request log ----
    final List<String> requestLog = new ArrayList<>();
    void log(String line) { requestLog.add(line); }

    // ---- accounts and tokens ----
    static final class Vehicle {
        String token, number, type, comment;
        int ranking;
        boolean favorite, automaticDebit, postpaidEntry;
    }

    static final class Acceptance {
        boolean accepted; int version; String url;
    }

    final class Account {
        final String token = newToken(), iamId = UUID.randomUUID().toString();
        String email, password, name = "", language, country, address, city, zipCode;
        boolean active = true, emailValid;
        Instant lastLogin;
        final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
        final Map<String, Boolean> notificationSettings = new LinkedHashMap<>(); // item token -> enabled
        final Map<String, Acceptance> privacy = new LinkedHashMap<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        com.google.gson.JsonObject billing;   // EOSBillingDetailResponse as last stored
        final Map<String, com.google.gson.JsonObject> paymentMethods = new LinkedHashMap<>(); // id -> PaymentMethodGroupItem (BillingStub.paid only)
        final List<Map<String, Object>> history = new ArrayList<>();

        void history(String what, String detail) {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("at", iso(now()));
            h.put("what", what);
            h.put("detail", detail);
            history.add(h);
        }
    }

    static final class Grant {
        final Account account; Instant expiresAt;
        Grant(Account account, Instant expiresAt) { this.account = account; this.expiresAt = expiresAt; }
    }

    long accessTokenLifetimeSeconds = 3600;
    final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    final Map<String, Account> accountsByToken = new LinkedHashMap<>();
    final Map<String, Grant> accessTokens = new LinkedHashMap<>();
    final Map<String, Account> refreshTokens = new LinkedHashMap<>();
    final Map<String, Account> sessionTokens = new LinkedHashMap<>();
    final Map<String, Account> confirmCodes = new LinkedHashMap<>();
    final Map<String, Account> resetCodes = new LinkedHashMap<>();
    final List<Map<String, Object>> outbox = new ArrayList<>();

    Account byAccessToken(String token) {
        Grant g = accessTokens.get(token);
        return g == null || !g.expiresAt.isAfter(now()) ? null : g.account;
    }

    Account bySessionToken(String token) { return sessionTokens.get(token); }

    /** Issues a new access, refresh and user session token for the account. */
    Map<String, Object> issueTokens(Account a) {
        String access = newToken(), refresh = newToken(), session = newToken();
        accessTokens.put(access, new Grant(a, now().plusSeconds(accessTokenLifetimeSeconds)));
        refreshTokens.put(refresh, a);
        sessionTokens.put(session, a);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", access);
        t.put("refresh_token", refresh);
        t.put("user_session_token", session);
        t.put("expires_in", accessTokenLifetimeSeconds);
        return t;
    }

    void sendMail(Account a, String subject, String link) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("to", a.email);
        m.put("subject", subject);
        m.put("link", link);
        m.put("at", iso(now()));
        outbox.add(m);
    }

    // ---- app versions, terms, remote config ----
    String currentAppVersion = "4.46.0";
    String minimumAppVersion = "4.40.0";
    final List<String> knownAppVersions = new ArrayList<>(List.of("4.30.0", "4.40.0", "4.44.0", "4.45.0", "4.46.0"));
    String storeUrl = "https://play.google.com/store/apps/details?id=com.solvezo.empark";
    final Map<String, Integer> termVersions = new LinkedHashMap<>();
    {
        for (String t : List.of("GENERAL_TERMS", "THIRD_COMERCIAL_TERMS", "EMPARK_COMERCIAL_TERMS",
                "NO_CONSENT_LEGITIMATE_INTEREST_TERMS", "PRODUCT_TERMS", "PRODUCT_TERMS_V2")) termVersions.put(t, 1);
    }
    final Map<String, String> remoteConfig = new LinkedHashMap<>();

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /**
     * State of each version (unnamed/AppVersionChecker.kt reads CURRENT / ACTIVE / INACTIVE): below the
     * minimum INACTIVE, the latest (the higher of current and minimum) CURRENT, the rest ACTIVE.
     */
    Map<String, String> versionStates() {
        String latest = compareVersions(currentAppVersion, minimumAppVersion) >= 0 ? currentAppVersion : minimumAppVersion;
        Set<String> all = new java.util.TreeSet<>(Store::compareVersions);
        all.addAll(knownAppVersions);
        all.add(currentAppVersion);
        all.add(minimumAppVersion);
        Map<String, String> states = new LinkedHashMap<>();
        for (String v : all) {
            if (compareVersions(v, latest) > 0) continue;
            states.put(v, compareVersions(v, minimumAppVersion) < 0 ? "INACTIVE" : compareVersions(v, latest) == 0 ? "CURRENT" : "ACTIVE");
        }
        return states;
    }

    // ---- geo centers, positions, tariffs ----
    record Center(String id, String managedId, String contextToken, String type, String name, String country,
                  String currency, String timeZone, String ownerId, double lat, double lng) {}

    /** A parking zone and its tariff: price per hour, charged in steps, between a minimum and a maximum stay. */
    record Position(String id, String centerId, String name, String description, String color,
                    BigDecimal pricePerHour, int stepMinutes, int minMinutes, int maxMinutes, BigDecimal fee,
                    double[][] ring) {
        long chargedMinutes(long minutes) {
            long m = Math.max(minutes, minMinutes);
            return Math.min(((m + stepMinutes - 1) / stepMinutes) * stepMinutes, maxMinutes);
        }
        BigDecimal cost(long chargedMinutes) {
            return pricePerHour.multiply(BigDecimal.valueOf(chargedMinutes)).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        }
    }

    static final int PARK_CAPACITY = 300;   // spots of each off-street park, shared by its levels

    /** Cars parked now on each level of an off-street park (its positions), besides the sessions running there. */
    final Map<String, Integer> parked = new LinkedHashMap<>(Map.of("p-plaza-1", 128, "p-plaza-2", 141));

    /** The on-street centers whose parking is set up on the map (PARKING_V2); the others' by list. */
    final Set<String> mapParking = Set.of("c-madrid", "c-bilbao");

    /** The centers whose on-street parking the BSM service operates (functionality is_bsm): pay by use up to the zone's maximum stay. */
    final Set<String> bsm = Set.of("c-bilbao");

    final List<Center> centers = List.of(
            new Center("c-madrid", "28079", "ctx-madrid", "ON_STREET", "Madrid", "ES", "EUR", "Europe/Madrid", "1", 40.4168, -3.7038),
            new Center("c-lisboa", "1106", "ctx-lisboa", "ON_STREET", "Lisboa", "PT", "EUR", "Europe/Lisbon", "1", 38.7223, -9.1393),
            new Center("c-bilbao", "48020", "ctx-bilbao", "ON_STREET", "Bilbao", "ES", "EUR", "Europe/Madrid", "1", 43.2630, -2.9350),
            new Center("c-plaza", "P0001", "P0001", "OFF_STREET", "Parking Plaza Mayor", "ES", "EUR", "Europe/Madrid", "4", 40.4155, -3.7074));

    final List<Position> positions = List.of(
            new Position("p-mad-azul", "c-madrid", "Zona Azul", "Regulated parking, blue zone", "#1E63B5",
                    new BigDecimal("2.50"), 5, 10, 240, BigDecimal.ZERO, square(40.4168, -3.7038, 0.004)),
            new Position("p-mad-verde", "c-madrid", "Zona Verde", "Residents first, green zone", "#2E9E44",
                    new BigDecimal("3.00"), 5, 5, 120, BigDecimal.ZERO, square(40.4250, -3.7000, 0.004)),
            new Position("p-lis-1", "c-lisboa", "Zona 1", "Baixa", "#D64541",
                    new BigDecimal("1.60"), 15, 15, 180, new BigDecimal("0.10"), square(38.7223, -9.1393, 0.004)),
            new Position("p-bil-ota", "c-bilbao", "OTA Centro", "Regulated parking, pay by use", "#E67E22",
                    new BigDecimal("1.80"), 1, 1, 120, BigDecimal.ZERO, square(43.2630, -2.9350, 0.004)),
            new Position("p-plaza-1", "c-plaza", "Planta -1", "Parking Plaza Mayor, level -1", "#1E63B5",
                    new BigDecimal("2.80"), 1, 1, 1440, BigDecimal.ZERO, square(40.4152, -3.7078, 0.0004)),
            new Position("p-plaza-2", "c-plaza", "Planta -2", "Parking Plaza Mayor, level -2", "#1E63B5",
                    new BigDecimal("2.80"), 1, 1, 1440, BigDecimal.ZERO, square(40.4158, -3.7070, 0.0004)));

    static double[][] square(double lat, double lng, double d) {
        return new double[][]{{lng - d, lat - d}, {lng + d, lat - d}, {lng + d, lat + d}, {lng - d, lat + d}, {lng - d, lat - d}};
    }

    Center center(String idOrManagedOrContext) {
        for (Center c : centers)
            if (c.id().equals(idOrManagedOrContext) || c.managedId().equals(idOrManagedOrContext) || c.contextToken().equals(idOrManagedOrContext)) return c;
        return null;
    }

    Position position(String id) {
        for (Position p : positions) if (p.id().equals(id)) return p;
        return null;
    }

    // ---- parking sessions and fare promises ----
    static final class Session {
        String token, type, positionToken, plateId, plateType;
        Account account;
        Instant start, end;          // end: paid until (active) or when it stopped (closed)
        long chargedMinutes;
        BigDecimal cost, fee;
        boolean closed, offStreet, bsm; // offStreet: opened at a park's barrier (OffStreetService), no end until its exit; bsm: started through the BSM service
        String paymentStatus;        // what the billing stand-in answered
        com.google.gson.JsonElement coordinates; // where the vehicle was left ([lng, lat]), when the app remembers it
    }

    /** A fare table handed out: the promise_token fixes its prices for a purchase. */
    record Promise(String token, String positionId, Instant start, String sessionToken) {}

    final Map<String, Session> sessions = new LinkedHashMap<>();

    // ---- campaigns and promotions on offer, and who activated which ----
    record Offer(String id, String type, String title, String subtitle, String description) {}
    final List<Offer> offers = List.of(
            new Offer("welcome-10", "PROMOTION", "10% off your first week", "Welcome offer",
                    "10% off every on-street session once activated."),
            new Offer("lisboa-info", "INFO", "Lisboa zones", "New zones", "On-street parking is now available in Lisboa, Zona 1."));
    final Map<String, Set<String>> activations = new LinkedHashMap<>(); // offer id -> account tokens
    final List<Map<String, Object>> charges = new ArrayList<>();
    final Map<String, Promise> promises = new LinkedHashMap<>();
}
