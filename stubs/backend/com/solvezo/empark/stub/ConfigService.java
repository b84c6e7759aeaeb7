/*
 * Stands in for: the app-version file ("apps.json", IAppVersionService), the Firebase Remote Config
 * fetch endpoint (RemoteConfigsManager reads the app version and other settings from it), the EOS
 * terms service (api/v1.0/terms, each term's acceptance-state URL and the terms web pages), the
 * Telpark geo API (api/v1/geo/..., IGeoService) and the EOS centers service
 * (api/v1.0/centers/services, IEOSCentersServicesService and rest/EOSRestConstants NEW_GEO*), the
 * module lookup, events channel, EOS geo search and off-street occupancy (IOccupancyService).
 * Reference data (centers, zones, tariffs, versions) is held in Store; test control in BackendStub.StubControl.
 * Shapes: data/api/app_version/models/*, data/api/terms/models/*, data/api/geo/*,
 * data/rest/api/responseobjects/EOSMunicipalContextResponse.kt, data/models/EOSMunicipalContextData.java.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class ConfigService {
    private final BackendStub s;
    private final Store st;

    ConfigService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        // ---- app version and remote config ----
        s.route("GET", "(?:/[^/]+)*/apps\\.json", r -> Res.json(appVersion()));
        // The project and namespace captured from the path and the request body are ignored here:
        // every fetch gets the same entries, state UPDATE and templateVersion "1". Firebase Remote
        // Config instead answers from the project's own published template and can report other
        // states.
        s.route("POST", "/v1/projects/([^/]+)/namespaces/([^/]+):fetch", r -> {
            Map<String, String> entries = new LinkedHashMap<>();
            entries.put("appVersion", appVersion().toString()); // the key the app reads (RemoteConfigKeys.appVersion())
            entries.putAll(HomeService.remoteConfig(base(r)));
            entries.putAll(st.remoteConfig);
            return Res.json(obj("entries", entries, "state", "UPDATE", "templateVersion", "1"));
        });

        // ---- terms ----
        s.route("GET", "/api/v1\\.0/terms", r -> {
            String base = base(r);
            Map<String, Object> terms = new LinkedHashMap<>();
            st.termVersions.forEach((type, version) -> terms.put(type, obj(
                    "term_webview_url", base + "terms?type=" + type + "&version=" + version,
                    "term_acceptance_state_url", base + "api/v1.0/terms/" + type + "/status")));
            return Res.json(obj("terms", terms));
        });
        s.route("GET", "/api/v1\\.0/terms/([^/]+)/status", r -> {
            Store.Account a = s.auth(r);
            Store.Acceptance acc = a.privacy.get(r.p(1));
            boolean accepted = acc != null && acc.accepted && acc.version >= st.termVersions.getOrDefault(r.p(1), 1);
            return Res.json(obj("term_type", r.p(1), "term_accepted", accepted));
        });
        Handler page = r -> {
            String type = r.q("type") != null ? r.q("type") : r.path.contains("privacy") ? "PRIVACY_POLICY"
                    : r.path.contains("legitimateinterest") ? "NO_CONSENT_LEGITIMATE_INTEREST_TERMS" : "GENERAL_TERMS";
            int version = st.termVersions.getOrDefault(type, 1);
            return Res.html("<html><body><h1>" + type + "</h1><p>Version " + version
                    + ". Text of the " + type.toLowerCase().replace('_', ' ') + ".</p></body></html>");
        };
        for (String p : List.of("/terms", "/privacy", "/m/legitimateinterest", "/m/sumlegitimateinterest")) s.route("GET", p, page);

        // ---- Telpark geo API ----
        s.route("GET", "/api/v1/geo/centers", r -> {
            List<JsonObject> out = new ArrayList<>();
            st.centers.forEach(c -> out.add(geoCenter(c)));
            return Res.json(obj("addedOrModified", out, "deleted", List.of()));
        });
        s.route("GET", "/api/v1/geo/centers/([A-Z_]+)/positions", r -> positions(p -> st.center(p.centerId()).type().equals(r.p(1))));
        s.route("GET", "/api/v1/geo/centers/positions", r -> {
            List<String> ids = r.qs("centerManagedId");
            return positions(p -> ids.isEmpty() || ids.contains(st.center(p.centerId()).managedId()));
        });
        s.route("GET", "/api/v1/geo/positions", r -> {
            List<String> ids = r.qs("id");
            return positions(p -> ids.contains(p.id()));
        });
        s.route("GET", "/api/v1/geo/centers/parking/version", r -> {
            double lat = Double.parseDouble(r.q("lat")), lng = Double.parseDouble(r.q("lng"));
            List<String> near = new ArrayList<>();
            boolean map = false;
            for (Store.Center c : st.centers)
                if (Math.abs(c.lat() - lat) < 0.5 && Math.abs(c.lng() - lng) < 0.5) {
                    near.add(c.managedId());
                    map |= st.mapParking.contains(c.id());
                }
            return Res.json(obj("version", near.isEmpty() ? "UNKNOWN" : map ? "PARKING_V2" : "PARKING_V1", "centerManagedIds", near));
        });

        // ---- EOS modules per context (IModulesService, rest EOSRestApiModules): OCCUPANCY is offered
        // by the off-street parks, PARKING and OFFENSES by the on-street contexts ----
        s.route("GET", "/api/v1\\.0/modules/contexts/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            String types = r.q("type") == null ? "" : r.q("type");
            for (String module : types.split(",")) {
                if (module.isBlank()) continue;
                String wanted = module.equals("OCCUPANCY") ? "OFF_STREET" : module.equals("PARKING") || module.equals("OFFENSES") ? "ON_STREET" : null;
                List<String> tokens = new ArrayList<>();
                for (Store.Center c : st.centers) if (c.type().equals(wanted)) tokens.add(c.contextToken());
                out.add(obj("module_name", module, "context_token_list", tokens));
            }
            return Res.json(el(out));
        });
        // ---- events channel (IEventsService): the push channel a module's events go to ----
        s.route("GET", "/api/v1\\.0/events/channel", r -> {
            String module = r.q("module") == null ? "default" : r.q("module");
            Store.Account a = r.header("Authorization") != null || r.header("X-EOS-USER-TOKEN") != null ? s.auth(r) : null;
            return Res.json(obj("channelId", module.toLowerCase() + (a == null ? "" : "-" + a.token)));
        });
        // ---- EOS geo search (IEOSGeoSearchService, rest EOSRestConstants GEO_POSITION_INFO) ----
        s.route("GET", "/api/v1\\.0/geo/search", r -> {
            List<String> contexts = r.qs("context_token"), tokens = r.qs("token");
            boolean polygons = !"false".equals(r.q("polygon_info"));
            List<JsonObject> out = new ArrayList<>();
            for (Store.Position p : st.positions) {
                Store.Center c = st.center(p.centerId());
                if (!contexts.contains(c.contextToken()) && !tokens.contains(p.id())) continue;
                List<List<Double>> ring = new ArrayList<>();
                for (double[] pt : p.ring()) ring.add(List.of(pt[0], pt[1]));
                out.add(obj("token", p.id(), "type", "position", "centerId", c.id(), "centerManagedId", c.managedId(),
                        "description", p.description(), "name", p.name(), "color", p.color(), "has_children", false,
                        "parking_allowed", true, "parent_token", null, "has_geodata", true,
                        "geoInfo", polygons ? obj("type", "Polygon", "coordinates", List.of(ring)) : null));
            }
            return Res.json(obj("result", out, "offset", 0, "total_count", out.size(), "metadata", null));
        });

        // ---- off-street occupancy (IOccupancyService): per level (position) of the park, free spots = its share of
        // the park's capacity - the cars parked there - the sessions running there ----
        s.route("GET", "/api/v1\\.0/occupancy", r -> {
            Store.Center c = st.center(String.valueOf(r.q("context_token")));
            if (c == null || !c.type().equals("OFF_STREET")) throw eos(404, "EOS_GENERIC", "No occupancy for context " + r.q("context_token"));
            List<Store.Position> levels = st.positions.stream().filter(p -> p.centerId().equals(c.id())).toList();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Position p : levels) {
                int total = Store.PARK_CAPACITY / levels.size();
                long busy = st.parked.getOrDefault(p.id(), 0) + st.sessions.values().stream().filter(x -> !x.closed && p.id().equals(x.positionToken)).count();
                out.add(obj("total_spots", total, "predicted_free_spots", Math.max(0, total - busy), "position_token", p.id()));
            }
            return Res.json(el(out));
        });
        s.route("GET", "/api/v1\\.0/occupancy/view-config", r -> {
            Store.Center c = st.center(String.valueOf(r.q("context_token")));
            if (c == null || !c.type().equals("OFF_STREET")) throw eos(404, "EOS_GENERIC", "No occupancy for context " + r.q("context_token"));
            return Res.json(obj("context_token", c.contextToken(), "config", List.of(
                    obj("lower_bound", 0.0, "upper_bound", 0.1, "border_color", "#B71C1C", "fill_color", "#E57373"),
                    obj("lower_bound", 0.1, "upper_bound", 0.3, "border_color", "#E65100", "fill_color", "#FFB74D"),
                    obj("lower_bound", 0.3, "upper_bound", 1.0, "border_color", "#1B5E20", "fill_color", "#81C784"))));
        });

        // ---- EOS centers (municipal contexts and off-street parks) ----
        s.route("GET", "/api/v1\\.0/centers/services", r -> {
            String wanted = "OFF_STREET".equals(r.q("type")) ? "OFF_STREET" : "ON_STREET";
            List<JsonObject> result = new ArrayList<>();
            Map<String, Object> metadata = new LinkedHashMap<>();
            for (Store.Center c : st.centers) {
                if (!c.type().equals(wanted)) continue;
                JsonObject meta = obj("requirements", obj("terms", List.of("GENERAL_TERMS")),
                        "functionalities", obj("is_bsm", st.bsm.contains(c.id()), "is_map_only", false));
                result.add(obj("token", c.contextToken(), "type", wanted.equals("OFF_STREET") ? "off_street" : "municipal_context",
                        "name", c.name(), "country", c.country(), "time_zone", c.timeZone(), "currency", c.currency(),
                        "managed_token", c.managedId(), "owner_token", c.ownerId(), "offense_payment_type", "BY_PLATE",
                        "offense_payment", wanted.equals("ON_STREET"), "coordinates", obj("latitude", c.lat(), "longitude", c.lng()),
                        "metadata", meta));
                metadata.put(c.contextToken(), meta);
            }
            return Res.json(obj("offset", 0, "total_count", result.size(), "page_size", result.size(), "result", result, "metadata", metadata));
        });
    }

    /** AppVersionCheck: {"android": {"store": url, "versions": {version: CURRENT|ACTIVE|INACTIVE}}}. */
    private JsonObject appVersion() {
        return obj("android", obj("store", st.storeUrl, "versions", st.versionStates()));
    }

    static String base(Req r) {
        String host = r.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    /** GeoCenter (data/api/geo/GeoCenter.kt). */
    private JsonObject geoCenter(Store.Center c) {
        return obj("type", c.type(), "id", c.id(), "managedId", c.managedId(), "name", c.name(), "country", c.country(),
                "currency", c.currency(), "timeZone", c.timeZone(), "ownerId", c.ownerId(),
                "location", obj("lat", c.lat(), "lng", c.lng()), "metadata", obj("contextToken", c.contextToken(),
                        "requirements", obj("terms", List.of("GENERAL_TERMS")), "functionalities", obj("isBsm", st.bsm.contains(c.id()), "isMapOnly", false)),
                "offensePaymentType", OffenseService.paymentType(c));
    }

    private Res positions(java.util.function.Predicate<Store.Position> keep) {
        List<JsonObject> out = new ArrayList<>();
        int index = 0;
        for (Store.Position p : st.positions) {
            if (!keep.test(p)) continue;
            Store.Center c = st.center(p.centerId());
            List<List<Double>> ring = new ArrayList<>();
            for (double[] pt : p.ring()) ring.add(List.of(pt[0], pt[1]));
            out.add(obj("id", p.id(), "index", index++, "parentId", null, "summary",
                    p.pricePerHour().toPlainString() + " " + c.currency() + "/h, " + p.minMinutes() + "-" + p.maxMinutes() + " min",
                    "hasChildren", false, "centerId", c.id(), "centerManagedId", c.managedId(), "name", p.name(),
                    "description", p.description(), "isParkingAllowed", true, "color", p.color(),
                    "geo", obj("type", "Polygon", "coordinates", List.of(ring)), "metadata", null));
        }
        return Res.json(obj("results", out));
    }
}
