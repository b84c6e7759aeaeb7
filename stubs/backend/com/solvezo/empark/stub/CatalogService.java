/*
 * Stands in for: the parks catalog the SDK client calls (unnamed/TelparkReservationStoreImpl.kt): the catalog map's
 * quick filters (GET api/v1/catalog/filters), the search of its locations by term or map region under those filters
 * (POST api/v1/catalog/search) and a location's detail (GET api/v1/catalog/locations/{id}).
 * The locations are the off-street parks Store holds; a park's products are those the prebooks and multipass services
 * sell there, described from their daily and hourly prices.
 * Shapes: unnamed/CatalogFiltersResponseApiModel.kt, QuickFiltersApiModel.kt, CatalogFilterApiModel.kt,
 * CatalogSearchRequestApiModel.kt, CatalogSearchRequestFilterApiModel.kt, ParkingResult.kt, LocationApiModel.kt,
 * ApiListResponse.kt, CatalogLocationDetail.kt, ParkDescriptionDetails.kt, ProductGroupApiModel.kt, CatalogProductApiModel.kt.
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

    CatalogService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", V1 + "/filters", r -> Res.json(obj("quick", obj("filters", List.of(
                obj("type", "BOOLEAN", "id", "PREBOOK", "title", "Bookings", "value", false),
                obj("type", "BOOLEAN", "id", "MULTIPASS", "title", "Multipass", "value", false))))));
        s.route("POST", V1 + "/search", r -> {
            s.auth(r);
            JsonObject q = r.obj(), region = sub(q, "region");
            String term = str(q, "term");
            List<JsonObject> out = new ArrayList<>();
            for (Store.Center c : st.centers) {
                List<JsonObject> products = products(c);
                if (!c.type().equals("OFF_STREET") || products.isEmpty()) continue;
                if (term != null && !c.name().toLowerCase().contains(term.toLowerCase())) continue;
                if (region != null && metres(sub(region, "coordinates"), c) > region.get("radius").getAsDouble()) continue;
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

    private static double metres(JsonObject at, Store.Center c) {
        double dLat = Math.toRadians(c.lat() - at.get("lat").getAsDouble()), dLng = Math.toRadians(c.lng() - at.get("lng").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(c.lat())) * Math.cos(Math.toRadians(at.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(h));
    }
}
