/*
 * Stands in for: the account's privacy-and-cookies consent of the main API (unnamed/PrivacyAndCookiesApiImpl.kt:
 * GET api/v1/privacy-and-cookies, POST api/v1/privacy-and-cookies (chosen items), POST api/v1/privacy-and-cookies/all).
 * Each signed-in account holds an answer per consent item (NOT_ANSWERED until it answers), in memory.
 * Shapes: unnamed/ServiceAnswers.kt, PrivacyAndCookiesItemApiModel.kt, SetPrivacyAndCookiesResponseApiModel.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solvezo.empark.stub.BackendStub.*;

final class ConsentService {
    /** The consent items the app asks about (its keys: unnamed/DomainAnswers.kt AnswerKeys): id, title, description. */
    private static final String[][] ITEMS = {
        {"ANALYTICS_STORAGE", "Analytics", "Measure how the app is used to improve it."},
        {"AD_STORAGE", "Advertising", "Store data for advertising."},
        {"AD_USER_DATA", "Advertising data", "Send your data for advertising."},
        {"AD_PERSONALIZATION", "Marketing", "Personalised offers and campaigns."},
    };

    private final BackendStub s;
    private final Map<String, Map<String, Boolean>> answers = new HashMap<>(); // account token -> item id -> accepted

    ConsentService(BackendStub s) { this.s = s; }

    void register() {
        s.route("GET", "/api/v1/privacy-and-cookies", r -> Res.json(obj("consent", items(s.auth(r)))));
        s.route("POST", "/api/v1/privacy-and-cookies", r -> {
            Map<String, Boolean> mine = mine(s.auth(r));
            List<JsonObject> set = new ArrayList<>();
            for (JsonElement e : r.obj().getAsJsonArray("consent")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                if (!known(id)) throw api(404, "/errors/consent-not-found", "No consent item " + id);
                mine.put(id, e.getAsJsonObject().get("accepted").getAsBoolean());
                set.add(obj("id", id, "accepted", mine.get(id)));
            }
            return Res.json(obj("consent", set));
        });
        s.route("POST", "/api/v1/privacy-and-cookies/all", r -> {
            Map<String, Boolean> mine = mine(s.auth(r));
            boolean accepted = r.obj().get("accepted").getAsBoolean();
            List<JsonObject> set = new ArrayList<>();
            for (String[] item : ITEMS) {
                mine.put(item[0], accepted);
                set.add(obj("id", item[0], "accepted", accepted));
            }
            return Res.json(obj("consent", set));
        });
    }

    private Map<String, Boolean> mine(Store.Account a) {
        return answers.computeIfAbsent(a.token, k -> new LinkedHashMap<>());
    }

    private static boolean known(String id) {
        for (String[] item : ITEMS) if (item[0].equals(id)) return true;
        return false;
    }

    private List<JsonObject> items(Store.Account a) {
        Map<String, Boolean> mine = mine(a);
        List<JsonObject> out = new ArrayList<>();
        for (String[] item : ITEMS) {
            Boolean answer = mine.get(item[0]);
            String status = answer == null ? "NOT_ANSWERED" : answer ? "ACCEPTED" : "REJECTED";
            out.add(obj("id", item[0], "title", item[1], "description", item[2], "acceptanceStatus", status));
        }
        return out;
    }
}
