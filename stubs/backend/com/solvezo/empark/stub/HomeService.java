/*
 * Stands in for: the campaigns list the home screen reads through the Telpark SDK client
 * (unnamed/CampaignService2.kt: GET api/v2/campaigns, GET api/v2/campaigns/{id}; its activation,
 * POST api/v1/campaigns/{id}/activate, is CampaignService's). The offers are the ones Store holds,
 * "active" is whether the caller's account activated the offer (Store.activations).
 * Shapes: unnamed/ApiListResponse.kt ("results"), unnamed/CampaignApiModel.kt, unnamed/CampaignButton.kt.
 */
package com.solvezo.empark.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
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
