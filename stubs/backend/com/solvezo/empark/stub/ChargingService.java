/*
 * Stands in for: the electric-vehicle charging service the SDK client calls (unnamed/ElectricVehicleApi.kt): a
 * charging point found by the code printed on it (GET api/v2/electric-vehicle/charging-point/code/{code}), the
 * station search (by term or map region) and its filters, a station with its connector groups, and charging sessions
 * (start, status, stop, receipt).
 * Holds its charging stations, their charging points and connectors and each connector's tariff (price per kWh) in
 * memory; a connector's cost description is written from its tariff. A session's energy is the connector's power
 * times the time it has charged, its cost that energy at the tariff; a session starts only with a payment method the
 * account holds (BillingStub) and its cost is charged through BillingStub when it stops.
 * Shapes: unnamed/LegacyChargingPointApiModel.kt, ChargingStationSummary.kt, ChargingSessionConnector.kt, LocationApiModel.kt,
 * SimpleChargingStationApiModel.kt, ChargingStationFiltersApiModel.kt, ChargingStationModel.kt (LegacyChargingStationApiModel),
 * ChargingSessionStartResponseApiModel.kt, ChargingSessionStatusResponseApiModel.kt, ChargingSessionApiModel.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class ChargingService {
    private static final String V2 = "/api/v2/electric-vehicle";
    /** The app's date-time form on the wire (unnamed/DateFormats.kt isoDateTimeFormat), as HistoryService writes it. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    record Station(String id, String name, String address, String country, String timeZone, double lat, double lng, String currency) {}
    record Connector(String id, String type, String name, String description, int power, BigDecimal pricePerKwh) {}
    record ChargingPoint(String id, String code, Station station, Connector connector) {}

    static final class Session {
        final String id = Store.newToken(), plate, plateType; final JsonObject method; final ChargingPoint point; final Store.Account account;
        final Instant start; Instant end; String status = "IN_PROGRESS";
        Session(Store.Account a, ChargingPoint p, String plate, String plateType, JsonObject method, Instant start) {
            account = a; point = p; this.plate = plate; this.plateType = plateType; this.method = method; this.start = start;
        }
    }

    private static final Station MADRID = new Station("CS0001", "Electrolinera Castellana", "Paseo de la Castellana 100, Madrid",
            "ES", "Europe/Madrid", 40.4450, -3.6920, "EUR");
    private static final Station RETIRO = new Station("CS0002", "Electrolinera Retiro", "Calle de Alcala 200, Madrid",
            "ES", "Europe/Madrid", 40.4230, -3.6750, "EUR");
    static final List<Station> STATIONS = List.of(MADRID, RETIRO);
    private final Map<String, ChargingPoint> points = Map.of(
            "EV1001", new ChargingPoint("CP0001", "EV1001", MADRID, new Connector("C1", "IEC_62196_T2_COMBO", "CCS Combo 2", "Fast charge, DC", 50, new BigDecimal("0.49"))),
            "EV1002", new ChargingPoint("CP0002", "EV1002", MADRID, new Connector("C2", "IEC_62196_T2", "Type 2", "Normal charge, AC", 22, new BigDecimal("0.35"))),
            "EV2001", new ChargingPoint("CP0003", "EV2001", RETIRO, new Connector("C3", "IEC_62196_T2", "Type 2", "Normal charge, AC", 22, new BigDecimal("0.39"))));
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    private final BackendStub s;

    ChargingService(BackendStub s) { this.s = s; }

    void register() {
        s.route("GET", V2 + "/charging-point/code/([^/]+)", r -> {
            s.auth(r);
            ChargingPoint p = points.get(r.p(1));
            if (p == null) throw api(404, "/errors/charging-point-not-found", "No charging point with code " + r.p(1));
            Station st = p.station();
            Connector c = p.connector();
            return Res.json(obj("id", p.id(),
                    "chargingStation", obj("name", st.name(), "address", st.address(), "country", st.country(), "timeZone", st.timeZone(),
                            "parkingType", null, "coordinates", obj("lat", st.lat(), "lng", st.lng())),
                    "connector", obj("id", c.id(), "chargingPointId", p.id(), "type", c.type(), "name", c.name(), "description", c.description(),
                            "power", c.power(), "costPerUnitDescription", c.pricePerKwh().toPlainString() + " " + st.currency() + "/kWh"),
                    "allowedPaymentMethodTypes", List.of("CREDIT_CARD", "PAYPAL")));
        });
        s.route("GET", V2 + "/charging-stations/search/filters", r -> Res.json(obj("quick", obj("filters", List.of(
                obj("type", "BOOLEAN", "id", "available", "title", "Available now", "defaultValue", false))))));
        s.route("POST", V2 + "/charging-stations/search", r -> {
            s.auth(r);
            JsonObject q = r.obj(), region = sub(q, "region");
            String term = str(q, "term");
            boolean onlyAvailable = false;
            for (var f : q.getAsJsonArray("filters")) onlyAvailable |= "available".equals(str(f.getAsJsonObject(), "id")) && bool(f.getAsJsonObject(), "value");
            List<JsonObject> found = new ArrayList<>();
            for (Station st : STATIONS) {
                if (term != null && !st.name().toLowerCase().contains(term.toLowerCase()) && !st.address().toLowerCase().contains(term.toLowerCase())) continue;
                if (region != null && metres(sub(region, "coordinates"), st) > region.get("radius").getAsDouble()) continue;
                if (onlyAvailable && !available(st)) continue;
                found.add(obj("id", st.id(), "owner", obj("type", "PUBLIC"), "manualActivation", false,
                        "availabilityStatus", available(st) ? "AVAILABLE" : "NOT_AVAILABLE", "coordinates", coords(st), "name", st.name()));
            }
            return Res.json(obj("results", found));
        });
        s.route("GET", V2 + "/charging-stations/([^/]+)", r -> {
            s.auth(r);
            Station st = STATIONS.stream().filter(x -> x.id().equals(r.p(1))).findFirst()
                    .orElseThrow(() -> api(404, "/errors/charging-station-not-found", "No charging station " + r.p(1)));
            List<JsonObject> gs = new ArrayList<>();
            groups(st).forEach((name, ps) -> {
                Connector c0 = ps.get(0).connector();
                long free = ps.stream().filter(p -> !busy(p)).count();
                List<JsonObject> cs = new ArrayList<>();
                for (ChargingPoint p : ps) cs.add(obj("id", p.connector().id(), "chargingPointId", p.id(), "type", p.connector().type(),
                        "name", p.connector().name(), "description", p.connector().description(), "power", p.connector().power(),
                        "costPerUnitDescription", cost(p), "status", busy(p) ? "CHARGING" : "AVAILABLE", "usedAt", DATE.format(lastUse(p))));
                gs.add(obj("groupDefinition", obj("title", name, "subtitle", c0.power() + " kW", "icon", c0.type()),
                        "availability", obj("status", free > 0 ? "AVAILABLE" : "NOT_AVAILABLE",
                                "description", obj("short", free + "/" + ps.size(), "long", free + " of " + ps.size() + " available"),
                                "usedAt", DATE.format(lastUse(ps.get(0)))),
                        "minimumCostPerUnitDescription", cost(ps.get(0)), "connectors", cs));
            });
            return Res.json(obj("id", st.id(), "owner", obj("type", "PUBLIC"), "manualActivation", false,
                    "availabilityStatus", available(st) ? "AVAILABLE" : "NOT_AVAILABLE", "name", st.name(), "address", st.address(),
                    "country", st.country(), "timeZone", st.timeZone(), "parkingType", null, "coordinates", coords(st),
                    "allowedPaymentMethodTypes", List.of("CREDIT_CARD", "PAYPAL"), "connectorGroups", gs));
        });
        s.route("POST", V2 + "/charging-sessions/start", r -> {
            Store.Account a = s.auth(r);
            JsonObject q = r.obj(), plate = sub(q, "plate");
            ChargingPoint p = point(req(q, "chargingPointId"), req(q, "connectorId"));
            JsonObject method = a.paymentMethods.get(req(q, "paymentMethodId"));
            if (method == null) throw api(402, "/errors/payment-method-refused", "The payment method was refused");
            if (busy(p)) throw api(409, "/errors/connector-not-available", "The connector is in use");
            Session ses = new Session(a, p, req(plate, "id"), str(plate, "type"), method, s.store.now());
            sessions.put(ses.id, ses);
            a.history("CHARGING_STARTED", p.code() + " " + ses.plate);
            return Res.json(obj("chargingSessionId", ses.id));
        });
        s.route("GET", V2 + "/charging-sessions/([^/]+)/status", r -> {
            Session ses = session(r);
            return Res.json(obj("chargingSessionId", ses.id, "status", ses.status, "consumedEnergy", kwh(ses).toPlainString() + " kWh",
                    "currentEstimatedCost", price(ses), "startDate", DATE.format(ses.start), "updatedDate", DATE.format(ses.end == null ? s.store.now() : ses.end)));
        });
        s.route("POST", V2 + "/charging-sessions/([^/]+)/stop", r -> {
            Session ses = session(r);
            if (ses.end != null) throw api(409, "/errors/charging-session-stopped", "The charging session has already stopped");
            ses.end = s.store.now();
            ses.status = "STOPPED";
            BillingStub.charge(s.store, ses.account, amount(ses), ses.point.station().currency(), "charging session " + ses.id);
            return Res.empty();
        });
        s.route("GET", V2 + "/charging-sessions/([^/]+)", r -> {
            Session ses = session(r);
            ChargingPoint p = ses.point;
            Station st = p.station();
            Connector c = p.connector();
            return Res.json(obj("id", ses.id, "plate", obj("id", ses.plate, "type", ses.plateType), "status", ses.status,
                    "startDate", DATE.format(ses.start), "endDate", ses.end == null ? null : DATE.format(ses.end), "consumedEnergy", kwh(ses).toPlainString() + " kWh",
                    "connector", obj("id", c.id(), "chargingPointId", p.id(), "type", c.type(), "name", c.name(), "description", c.description(),
                            "power", c.power(), "costPerUnitDescription", cost(p)),
                    "chargingStation", obj("name", st.name(), "address", st.address(), "country", st.country(), "timeZone", st.timeZone(),
                            "parkingType", null, "coordinates", coords(st)),
                    "totalCost", ses.end == null ? null : price(ses), "currentEstimatedCost", price(ses),
                    "paymentMethod", obj("id", str(ses.method, "id"), "documentId", str(ses.method, "documentId"), "type", str(ses.method, "type"))));
        });
    }

    private Session session(Req r) {
        Store.Account a = s.auth(r);
        Session ses = sessions.get(r.p(1));
        if (ses == null || ses.account != a) throw api(404, "/errors/charging-session-not-found", "No charging session " + r.p(1));
        return ses;
    }

    private ChargingPoint point(String pointId, String connectorId) {
        return points.values().stream().filter(p -> p.id().equals(pointId) && p.connector().id().equals(connectorId)).findFirst()
                .orElseThrow(() -> api(404, "/errors/connector-not-found", "No connector " + connectorId + " at charging point " + pointId));
    }

    /** The account's stopped sessions as history items (unnamed/HistoryProductApiModel.kt EVSession), without their charge. */
    List<JsonObject> stopped(Store.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (Session ses : sessions.values()) {
            if (ses.account != a || ses.end == null) continue;
            ChargingPoint p = ses.point;
            Station st = p.station();
            Connector c = p.connector();
            out.add(obj("type", "EV_CHARGING_SESSION", "id", ses.id, "plate", obj("id", ses.plate, "type", ses.plateType),
                    "startDate", DATE.format(ses.start), "endDate", DATE.format(ses.end), "consumedEnergy", kwh(ses).toPlainString() + " kWh",
                    "connector", obj("id", c.id(), "chargingPointId", p.id(), "type", c.type(), "name", c.name(), "description", c.description(),
                            "power", c.power(), "costPerUnitDescription", cost(p)),
                    "chargingStation", obj("name", st.name(), "address", st.address(), "country", st.country(), "timeZone", st.timeZone(),
                            "parkingType", null, "coordinates", coords(st)),
                    "totalCost", price(ses)));
        }
        return out;
    }

    /** The account's running sessions as active products (unnamed/ActiveProduct.kt EVSession). */
    List<JsonObject> active(Store.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (Session ses : sessions.values()) {
            if (ses.account != a || ses.end != null) continue;
            ChargingPoint p = ses.point;
            Station st = p.station();
            Connector c = p.connector();
            out.add(obj("type", "EV_CHARGING_SESSION", "id", ses.id, "status", ses.status, "startDate", DATE.format(ses.start),
                    "consumedEnergy", kwh(ses).toPlainString() + " kWh",
                    "connector", obj("id", c.id(), "chargingPointId", p.id(), "type", c.type(), "name", c.name(), "description", c.description(),
                            "power", c.power(), "costPerUnitDescription", cost(p)),
                    "chargingStation", obj("name", st.name(), "address", st.address(), "country", st.country(), "timeZone", st.timeZone(),
                            "parkingType", null, "coordinates", coords(st))));
        }
        return out;
    }

    /** The station's charging points by connector name, as its connector groups list them. */
    Map<String, List<ChargingPoint>> groups(Station st) {
        Map<String, List<ChargingPoint>> groups = new LinkedHashMap<>();
        points.values().stream().filter(p -> p.station() == st).sorted((a, b) -> a.id().compareTo(b.id()))
                .forEach(p -> groups.computeIfAbsent(p.connector().name(), k -> new ArrayList<>()).add(p));
        return groups;
    }

    boolean busy(ChargingPoint p) { return sessions.values().stream().anyMatch(x -> x.point == p && x.end == null); }

    boolean available(Station st) { return points.values().stream().anyMatch(p -> p.station() == st && !busy(p)); }

    private Instant lastUse(ChargingPoint p) {
        return sessions.values().stream().filter(x -> x.point == p).map(x -> x.end == null ? x.start : x.end)
                .max(Instant::compareTo).orElse(Instant.parse("2026-01-01T00:00:00Z"));
    }

    static String cost(ChargingPoint p) { return p.connector().pricePerKwh().toPlainString() + " " + p.station().currency() + "/kWh"; }

    private static JsonObject coords(Station st) { return obj("lat", st.lat(), "lng", st.lng()); }

    /** Energy charged so far: the connector's power (kW) over the hours charged, in kWh. */
    private BigDecimal kwh(Session ses) {
        long secs = Duration.between(ses.start, ses.end == null ? s.store.now() : ses.end).getSeconds();
        return BigDecimal.valueOf(ses.point.connector().power()).multiply(BigDecimal.valueOf(secs))
                .divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_UP);
    }

    private BigDecimal amount(Session ses) { return kwh(ses).multiply(ses.point.connector().pricePerKwh()).setScale(2, RoundingMode.HALF_UP); }

    private JsonObject price(Session ses) { return obj("amount", amount(ses), "currency", ses.point.station().currency()); }

    /** Straight-line distance in metres from a point to a station. */
    private static double metres(JsonObject c, Station st) {
        double dLat = Math.toRadians(st.lat() - c.get("lat").getAsDouble()), dLng = Math.toRadians(st.lng() - c.get("lng").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(st.lat())) * Math.cos(Math.toRadians(c.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(h));
    }
}
