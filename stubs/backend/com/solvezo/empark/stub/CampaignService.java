/*
 * Stands in for: the promotions service (EOS api/v1.0/promotions..., IEOSPromotionsService) and the
 * campaigns service (Telpark api/v1/campaigns..., ICampaignsService). The offers on hand are held
 * in Store; activating one records it for the caller's account, and lists show what is active.
 * Shapes: data/api/promotions/models/EOSPromotionData.kt, EOSPromotionDataResources.java,
 * data/api/campaigns/models/CampaignResponse.kt, CampaignActivateDetailsResponse.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import static com.solvezo.empark.stub.BackendStub.*;

final class CampaignService {
    private final BackendStub s;
    private final Store st;

    CampaignService(BackendStub s) { this.s = s; this.st = s.store; }

    void register() {
        s.route("GET", "/api/v1\\.0/promotions", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Store.Offer o : st.offers) if (o.type().equals("PROMOTION")) out.add(promotion(o, r));
            return Res.json(el(out));
        });
        s.route("GET", "/api/v1\\.0/promotions/active", r -> {
            Store.Account a = s.owner(r, String.valueOf(r.q("account_token")));
            List<JsonObject> out = new ArrayList<>();
            for (Store.Offer o : st.offers) if (o.type().equals("PROMOTION") && active(o, a)) out.add(promotion(o, r));
            return Res.json(el(out));
        });
        s.route("POST", "/api/v1\\.0/promotions/activate", r -> {
            JsonObject body = r.obj();
            Store.Account a = s.owner(r, req(body, "user_account_token"));
            Store.Offer o = offer(req(body, "promotion_token"));
            if (o == null || !o.type().equals("PROMOTION")) throw eos(404, "EOS_GENERIC", "No promotion " + str(body, "promotion_token"));
            activate(o, a);
            return Res.json(obj("token", o.id()));
        });
        s.route("GET", "/api/v1/campaigns", r -> {
            Store.Account a = s.auth(r);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Offer o : st.offers) out.add(campaign(o, a, r));
            return Res.json(obj("results", out));
        });
        s.route("GET", "/api/v1/campaigns/([^/]+)", r -> {
            Store.Account a = s.auth(r);
            Store.Offer o = offer(r.p(1));
            if (o == null) throw api(404, "/errors/campaign-not-found", "No campaign " + r.p(1));
            return Res.json(campaign(o, a, r));
        });
        s.route("POST", "/api/v1/campaigns/([^/]+)/activate", r -> {
            Store.Account a = s.auth(r);
            Store.Offer o = offer(r.p(1));
            if (o == null) throw api(404, "/errors/campaign-not-found", "No campaign " + r.p(1));
            activate(o, a);
            return Res.json(obj("active", true, "id", o.id()));
        });
        s.route("GET", "/offers/([^/]+)", r -> {
            Store.Offer o = offer(r.p(1));
            if (o == null) throw api(404, "/errors/campaign-not-found", "No offer " + r.p(1));
            return Res.html("<html><body><h1>" + o.title() + "</h1><p>" + o.description() + "</p></body></html>");
        });
    }

    private Store.Offer offer(String id) {
        for (Store.Offer o : st.offers) if (o.id().equals(id)) return o;
        return null;
    }

    private boolean active(Store.Offer o, Store.Account a) {
        return st.activations.getOrDefault(o.id(), java.util.Set.of()).contains(a.token);
    }

    private void activate(Store.Offer o, Store.Account a) {
        st.activations.computeIfAbsent(o.id(), k -> new LinkedHashSet<>()).add(a.token);
        a.history("OFFER_ACTIVATED", o.id());
    }

    private static JsonObject promotion(Store.Offer o, Req r) {
        String base = ConfigService.base(r);
        return obj("promotion_token", o.id(), "title", o.title(), "details", o.description(), "details_minimal", o.subtitle(),
                "resources", obj("url_webview", base + "offers/" + o.id(), "url_promo_image", "", "url_info_page", null));
    }

    private JsonObject campaign(Store.Offer o, Store.Account a, Req r) {
        String base = ConfigService.base(r);
        return obj("id", o.id(), "type", o.type(), "title", o.title(), "subtitle", o.subtitle(), "description", o.description(),
                "active", o.type().equals("PROMOTION") ? Boolean.valueOf(active(o, a)) : null,
                "resources", obj("urlImage", "", "urlWebView", base + "offers/" + o.id()));
    }
}
