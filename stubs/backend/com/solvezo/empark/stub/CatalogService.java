/*
 * Stands in for: the parks catalog the SDK client calls (unnamed/TelparkReservationStoreImpl.kt): the catalog map's
 * quick filters (GET api/v1/catalog/filters), the search of its locations by term or map region under those filters
 * (POST api/v1/catalog/search) and a location's detail (GET api/v1/catalog/locations/{id}).
 * The locations are the off-street parks Store holds and the charging stations ChargingService holds; a park's products
 * are those the prebooks and multipass services sell there, described from their daily and hourly prices; a station's
 * connector groups are ChargingService's, with their free connectors and price. A station sells no booking or multipass,
 * so those filters leave it out.
 * Shapes: unnamed/CatalogFiltersResponseApiModel.kt, QuickFiltersApiModel.kt, CatalogFilterApiModel.kt,
 * CatalogSearchRequestApiModel.kt, CatalogSearchRequestFilterApiModel.kt, ParkingResult.kt, LocationApiModel.kt,
 * ApiListResponse.kt, CatalogLocationDetail.kt, ParkDescriptionDetails.kt, ProductGroupApiModel.kt, CatalogProductApiModel.kt,
 * CatalogChargingStationDetails.kt, CatalogConnectorGroupApiModel.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.solvezo.empark.stub.BackendStub.*;

final class CatalogService {
    private static final String V1 = "/api/v1/catalog";
    private final BackendStub s;
    private final Store st;
    private final ChargingService charging;

    CatalogService(BackendStub s, ChargingService charging) { this.s = s; this.st = s.store; this.charging = charging; }

    void register() {
        s.route("GET", V1 + "/filters", r -> Res.json(obj("quick", obj("filters", List.of(
                obj("type", "BOOLEAN", "id", "PREBOOK", "title", "Bookings", "value", false),
                obj("type", "BOOLEAN", "id", "MULTIPASS", "title", "Multipass", "value", false))))));
        s.route("POST", V1 + "/search", r -> {
            s.auth(r);
            JsonObject q = r.obj(), region = sub(q, "region");
            String term = str(q, "term");
            List<JsonObject> out = new ArrayList<>();
            boolean productFilter = false;
            for (JsonElement f : q.getAsJsonArray("filters")) productFilter |= bool(f.getAsJsonObject(), "value");
            for (ChargingService.Station cs : ChargingService.STATIONS) {
                if (productFilter || term != null && !cs.name().toLowerCase().contains(term.toLowerCase())) continue;
                if (region != null && metres(sub(region, "coordinates"), cs.lat(), cs.lng()) > region.get("radius").getAsDouble()) continue;
                out.add(obj("id", cs.id(), "name", cs.name(), "type", charging.available(cs) ? "AVAILABLE_CHARGING_STATION" : "UNAVAILABLE_CHARGING_STATION",
                        "coordinates", obj("lat", cs.lat(), "lng", cs.lng())));
            }
            for (Store.Center c : st.centers) {
                List<JsonObject> products = products(c);
                if (!c.type().equals("OFF_STREET") || products.isEmpty()) continue;
                if (term != null && !c.name().toLowerCase().contains(term.toLowerCase())) continue;
                if (region != null && metres(sub(region, "coordinates"), c.lat(), c.lng()) > region.get("radius").getAsDouble()) continue;
                boolean offered = true;
                for (JsonElement f : q.getAsJsonArray("filters")) {
                    JsonObject o = f.getAsJsonObject();
                    if (bool(o, "value")) offered &= products.stream().anyMatch(p -> str(p, "type").equals(str(o, "id")));
                }
                if (offered) out.add(obj("id", c.managedId(), "name", c.name(), "type", "PARK", "coordinates", obj("lat", c.lat(), "lng", c.lng())));
            }
            return Res.json(obj("results", out));
        });
        s.route("GET", V1 + "/locations/([^/]+)", r -> {
            s.auth(r);
            ChargingService.Station cs = ChargingService.STATIONS.stream().filter(x -> x.id().equals(r.p(1))).findFirst().orElse(null);
            if (cs != null) return Res.json(obj("type", "CHARGING_STATION", "details", obj("id", cs.id(), "chargingStationId", cs.id(),
                    "name", cs.name(), "description", cs.address(), "owner", obj("type", "PUBLIC")), "connectorGroups", connectorGroups(cs)));
            Store.Center c = st.center(r.p(1));
            if (c == null || products(c).isEmpty()) throw api(404, "/errors/location-not-found", "No catalog location " + r.p(1));
            return Res.json(obj("type", "PARK", "details", obj("id", c.managedId(), "name", c.name()),
                    "productGroups", List.of(obj("products", products(c)))));
        });
    }

    /** What the park sells: a booking from its daily price, multipass hours from its hourly price. */
    private static List<JsonObject> products(Store.Center c) {
        List<JsonObject> out = new ArrayList<>();
        if (PrebooksService.DAILY.containsKey(c.managedId())) out.add(obj("type", "PREBOOK", "packageId", c.managedId(), "title", "Booking",
                "subtitle", "Book your space", "text", PrebooksService.DAILY.get(c.managedId()).toPlainString() + " " + c.currency() + "/day"));
        if (MultipassService.HOURLY.containsKey(c.managedId())) out.add(obj("type", "MULTIPASS", "packageId", c.managedId(), "title", "Multipass",
                "subtitle", "Prepaid hours and entries", "text", MultipassService.HOURLY.get(c.managedId()).toPlainString() + " " + c.currency() + "/h"));
        return out;
    }

    /** A station's connector groups: each connector name with its free connectors of all and its price per kWh. */
    private List<JsonObject> connectorGroups(ChargingService.Station cs) {
        List<JsonObject> out = new ArrayList<>();
        charging.groups(cs).forEach((name, ps) -> {
            long free = ps.stream().filter(p -> !charging.busy(p)).count();
            out.add(obj("title", name, "referencePrice", ChargingService.cost(ps.get(0)), "type", ps.get(0).connector().type(),
                    "availability", free + "/" + ps.size(), "status", free > 0 ? "AVAILABLE" : "NOT_AVAILABLE"));
        });
        return out;
    }

    private static double metres(JsonObject at, double lat, double lng) {
        double dLat = Math.toRadians(lat - at.get("lat").getAsDouble()), dLng = Math.toRadians(lng - at.get("lng").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(at.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(h));
    }
}
