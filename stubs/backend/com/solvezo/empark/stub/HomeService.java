/*
 * Stands in for: the campaigns list the home screen reads through the Telpark SDK client
 * (unnamed/CampaignsApi.kt: GET api/v2/campaigns, GET api/v2/campaigns/{id}; its activation,
 * POST api/v1/campaigns/{id}/activate, is CampaignService's). The offers are the ones Store holds,
 * "active" is whether the caller's account activated the offer (Store.activations).
 * Shapes: unnamed/ApiListResponse.kt ("results"), unnamed/CampaignApiModel.kt, unnamed/CampaignButton.kt.
 * Also the Remote Config values of the home and more-options menus, the help web view and the history web portal that
 * ConfigService's fetch serves (RemoteConfigsManager, RemoteConfigKeys, DeepLinkSection values,
 * WebViewItem/WebViewConfig/ScreenPath keys), and the help (FAQ) pages they point at: GET help/{lang}[/{page}].
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.solvezo.empark.stub.BackendStub.*;

final class HomeService {
    private final BackendStub s;
    private final Store st;

    HomeService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", "/api/v2/campaigns", r -> {
            Store.Account a = s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Offer o : st.offers) out.add(campaign(o, a, r));
            return Res.json(obj("results", out));
        });
        s.route("GET", "/api/v2/campaigns/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            for (Store.Offer o : st.offers) if (o.id().equals(r.p(1))) return Res.json(campaign(o, a, r));
            throw api(404, "/errors/campaign-not-found", "No campaign " + r.p(1));
        });
        s.route("GET", "/campaigns/([^/]+)/banner\\.bmp", r -> new Res(200, banner(), "image/bmp"));
        s.route("GET", "/help/([a-z]{2})(?:/([^/]+))?", r -> {
            String page = r.m.group(2) == null ? "index" : r.p(2);
            if (!FAQ_PAGES.contains(page)) throw api(404, "/errors/page-not-found", "No help page " + page);
            return Res.html("<html><body><h1>Help: " + page.replace('-', ' ') + "</h1><p>Language " + r.p(1) + ".</p></body></html>");
        });
    }

    /** Help pages: the index, and one a ScreenPath the app opens the help at. */
    private static final List<String> FAQ_PAGES = List.of("index", "consumable-usage", "parking-onstreet-session", "parking-offstreet-session",
            "parking-pass", "consumable-usage-detail", "offenses", "subscription", "subscriptions", "electric-vehicle", "payment-methods");

    /**
     * Remote Config entries (values are JSON text): the home menu's featured (main) and other (secondary)
     * entries and the more-options menu, as comma-separated DeepLinkSection values; the help web view's base
     * URL and, per ScreenPath key and language, the page path after "{baseUrl}{lang}".
     */
    static Map<String, String> remoteConfig(String base) {
        Map<String, Object> faqs = new LinkedHashMap<>();
        faqs.put("baseUrl", base + "help/");
        String[] keys = {"default_path", "consumable_usage_path", "parking_onstreet_session_detail_path", "parking_offstreet_session_detail_path",
                "parking_pass_detail_path", "consumable_usage_detail_path", "offenses_detail_path", "subscription_detail_path",
                "subscriptions_path", "electric_vehicle_path", "payment_methods_path"};
        for (int i = 0; i < keys.length; i++) {
            Map<String, String> byLang = new LinkedHashMap<>();
            for (String lang : List.of("es", "en", "ca", "eu", "fr", "pt")) byLang.put(lang, i == 0 ? "" : "/" + FAQ_PAGES.get(i));
            faqs.put(keys[i], byLang);
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("homeMenu", GSON.toJson(Map.of("main", "bookings,consumable_usage,subscriptions,electric_vehicle",
                "secondary", "offenses,locate_parks,plazas,airport,moreoptions")));
        out.put("moreOptionsMenu", GSON.toJson(Map.of("main", "account,vehicle,payment,history,notifications,onsite_subscriptions,express_entry",
                "secondary", "help,prefs,terms,privacy,analytics_configuration")));
        out.put("expressEntryAvailablePaymentMethodTypes", GSON.toJson(List.of("CREDIT_CARD", "PAYPAL")));
        out.put("expressEntryEndDateRangeInDays", "90");
        out.put("subscriptionsMigrationEnabled", "true"); // FeatureFlag.SUBSCRIPTIONS_MIGRATION_ENABLED: the list's migration button
        out.put("webView", GSON.toJson(Map.of("faqs", faqs, "historyWebPortal", Map.of("baseUrl", base + "portal/history"))));
        return out;
    }

    /**
     * A campaign's banner: placeholder art, one plain solid 4x4 BMP (24-bit). Every byte of it is below 0x80, so it
     * passes unchanged through the stand-in's text responses (sent as UTF-8).
     */
    private static String banner() {
        StringBuilder b = new StringBuilder("BM");
        int[] header = {102, 0, 54, 40, 4, 4};  // file size, reserved, pixel offset, info size, width, height
        for (int v : header) for (int i = 0; i < 4; i++) b.append((char) ((v >> (8 * i)) & 0xff));
        b.append((char) 1).append((char) 0).append((char) 24).append((char) 0);   // planes, bits per pixel
        for (int v : new int[] {0, 48, 0, 0, 0, 0}) for (int i = 0; i < 4; i++) b.append((char) ((v >> (8 * i)) & 0xff));
        for (int px = 0; px < 16; px++) b.append((char) 0x40).append((char) 0x60).append((char) 0x20);  // blue, green, red
        return b.toString();
    }

    /** CampaignApiModel: the info page is the offer's web page (GET offers/{id}), opened in a web view. */
    private JsonObject campaign(Store.Offer o, Store.Account a, Req r) {
        boolean active = st.activations.getOrDefault(o.id(), Set.of()).contains(a.token);
        return obj("id", o.id(), "title", o.title(), "subtitle", o.subtitle(), "description", o.description(),
                "campaignBannerUrl", ConfigService.base(r) + "campaigns/" + o.id() + "/banner.bmp", "infoPageButton", obj("actionType", "WEBVIEW",
                        "actionUri", ConfigService.base(r) + "offers/" + o.id(), "title", o.title()),
                "inAppActionButton", null, "type", o.type(), "active", active);
    }
}
