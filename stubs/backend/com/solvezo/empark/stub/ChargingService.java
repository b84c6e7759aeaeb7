/*
 * Stands in for: the electric-vehicle charging service the SDK client calls (unnamed/ElectricVehicleApi.kt): a
 * charging point found by the code printed on it (GET api/v2/electric-vehicle/charging-point/code/{code}).
 * Holds its charging stations, their charging points and connectors and each connector's tariff (price per kWh) in
 * memory; a connector's cost description is written from its tariff.
 * Shapes: unnamed/ExtRecord.kt, ChargingStationSummary.kt, ChargingSessionConnector.kt, LocationApiModel.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class ChargingService {
    private static final String V2 = "/api/v2/electric-vehicle";

    record Station(String id, String name, String address, String country, String timeZone, double lat, double lng, String currency) {}
    record Connector(String id, String type, String name, String description, int power, BigDecimal pricePerKwh) {}
    record ChargingPoint(String id, String code, Station station, Connector connector) {}

    private static final Station MADRID = new Station("CS0001", "Electrolinera Castellana", "Paseo de la Castellana 100, Madrid",
            "ES", "Europe/Madrid", 40.4450, -3.6920, "EUR");
    private final Map<String, ChargingPoint> points = Map.of(
            "EV1001", new ChargingPoint("CP0001", "EV1001", MADRID, new Connector("C1", "IEC_62196_T2_COMBO", "CCS Combo 2", "Fast charge, DC", 50, new BigDecimal("0.49"))),
            "EV1002", new ChargingPoint("CP0002", "EV1002", MADRID, new Connector("C2", "IEC_62196_T2", "Type 2", "Normal charge, AC", 22, new BigDecimal("0.35"))));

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
    }
}
