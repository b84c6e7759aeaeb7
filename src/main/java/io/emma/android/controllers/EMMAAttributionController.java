/*
 * Tracks campaign clicks that arrive as deep-link URIs and attaches still-active retargeting
 * campaigns to outgoing requests. trackAttributionIfNeeded reads the URI's query parameters. It
 * picks the retargeting path (ecid, aw and rt=true) before the basic path (entw), and on either
 * path queues an auto event through the main controller's operations queue. Only retargeting
 * clicks are stored, in a static map shared by every instance and guarded by syncObject, and each
 * store is also persisted through the data controller. Every reader of that map drops and
 * unpersists campaigns whose window has passed, so reads also prune.
 */
package io.emma.android.controllers;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import io.emma.android.model.AttributionCampaign;
import io.emma.android.model.EMMAEventRequest;
import io.emma.android.model.internal.EMMAInternalEventRequest;
import io.emma.android.model.internal.EMMATransmitObject;
import io.emma.android.utils.EMMADateUtils;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUrlUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import static io.emma.android.controllers.EMMAKeysController.ServerKey.EVENT_ATTRIBUTES;

/**
 * Extends EMMABaseController only to reach the main controller, which supplies the user, device,
 * context and operations queue used when queuing click events.
 */
public class EMMAAttributionController extends EMMABaseController {

    /**
     * Query keys that carry attribution data; removeReservedUrlParams strips all four so they
     * never appear among a campaign's forwarded params.
     */
    private static final String RESERVED_PARAM_ENGAGEMENT_ID = "ecid";
    private static final String RESERVED_PARAM_ATTRIBUTION_WINDOW = "aw";
    private static final String RESERVED_PARAM_RETARGETING = "rt";
    private static final String RESERVED_PARAM_ENTRY_POINT = "entw";

    /**
     * Attribute keys and values written into outgoing requests and auto events.
     */
    private static final String ATTRIBUTES_ECID = "e_attribution_ecid";
    private static final String EVENT_AUTO_EVENT = "emma_auto_event";
    private static final String EVENT_ATTRIBUTE_ATTRIBUTION_TYPE = "e_attribution_type";
    private static final String EVENT_ATTRIBUTE_ATTRIBUTION_ECID = "e_ecid";
    private static final String EVENT_ATTRIBUTE_ATTRIBUTION_WINDOW = "e_attrw";
    private static final String EVENT_ATTRIBUTE_ATTRIBUTION_PARAMS = "e_params";
    private static final String EVENT_TYPE_ATTRIBUTION_CLICK_RE_TARGETING = "e_click_engagement";
    private static final String EVENT_TYPE_ATTRIBUTION_CLICK_BASIC = "e_click_basic";

    /**
     * Single lock for the static campaign map, so pruning, iteration and inserts from different
     * instances or threads do not interleave.
     */
    private static final Object syncObject = new Object();

    /**
     * Static, so it is loaded from storage once by the first constructed instance and then shared
     * by all later ones.
     */
    private static ConcurrentHashMap<String, AttributionCampaign> attributionCampaigns = null;
    private EMMADataController dataController;
    /**
     * Matched by substring against the referrer host in isValidPowlink, before any configured
     * domains are checked.
     */
    private final String[] defaultPowlinkDomains = {"powlink.io", "powlink-beta.emma.io", "powlink-pre.emma.io", "pow.link"};
    private final String[] reservedUrlParams = {
            RESERVED_PARAM_ENGAGEMENT_ID,
            RESERVED_PARAM_ATTRIBUTION_WINDOW,
            RESERVED_PARAM_RETARGETING,
            RESERVED_PARAM_ENTRY_POINT
    };

    public EMMAAttributionController(EMMAController mainController) {
        super(mainController);
        dataController = mainController.getDataController();

        synchronized (syncObject) {
            // Copies the persisted campaigns into memory only when no instance has done so yet;
            // later constructors reuse the existing map.
            if (attributionCampaigns == null) attributionCampaigns = new ConcurrentHashMap(dataController.getAttributionCampaigns());
        }
    }

    /**
     * A campaign is valid while the default date is strictly before created plus attributionWindow
     * hours. Example: created at 10:00 with window 24 expires at 10:00 the next day, so at exactly
     * that moment it is already invalid; null is never valid.
     */
    private boolean currentHasValidWindow(AttributionCampaign attributionCampaign) {
        if (attributionCampaign != null) {
            Date ecidExpirationDate = EMMADateUtils.addHoursToDate(attributionCampaign.getCreated(), attributionCampaign.getAttributionWindow());
            return EMMADateUtils.getDefaultDate().before(ecidExpirationDate);
        } else {
            return false;
        }
    }

    /**
     * Builds a Gson array of toJson() for each valid campaign. Each expired campaign is deleted
     * from storage and from the map through the iterator, so calling this also prunes.
     */
    private JsonArray getValidAttrCampaigns() {
        synchronized (syncObject) {
            JsonArray jsonValidEcids = new JsonArray();
            if (attributionCampaigns != null) {
                try {
                    Iterator it = attributionCampaigns.entrySet().iterator();
                    while (it.hasNext()) {

                        Map.Entry pair = (Map.Entry) it.next();
                        AttributionCampaign attributionCampaign = (AttributionCampaign) pair.getValue();
                        if (attributionCampaign != null) {
                            if (currentHasValidWindow(attributionCampaign)) {
                                jsonValidEcids.add(attributionCampaign.toJson());
                            } else {
                                // Removed from storage first, then from memory via it.remove(),
                                // which keeps the iteration valid.
                                dataController.removeAttributionCampaign(attributionCampaign.getHashSource());
                                it.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any exception the array built so far is returned, so callers may get a
                    // partial list rather than an error.
                    EMMALog.e("Error getting attribution campaign json");
                }
            }
            return jsonValidEcids;
        }
    }

    /**
     * Same pruning walk as getValidAttrCampaigns, but produces an org.json array of toJsonLegacy()
     * for the map-based request path.
     */
    private JSONArray getValidAttrCampaignsLegacy() {
        synchronized (syncObject) {
            JSONArray jsonValidEcids = new JSONArray();
            if (attributionCampaigns != null) {
                try {
                    Iterator it = attributionCampaigns.entrySet().iterator();
                    while (it.hasNext()) {

                        Map.Entry pair = (Map.Entry) it.next();
                        AttributionCampaign attributionCampaign = (AttributionCampaign) pair.getValue();
                        if (attributionCampaign != null) {
                            if (currentHasValidWindow(attributionCampaign)) {
                                jsonValidEcids.put(attributionCampaign.toJsonLegacy());
                            } else {
                                dataController.removeAttributionCampaign(attributionCampaign.getHashSource());
                                it.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    EMMALog.e("Error getting attribution campaign json");
                }
            }
            return jsonValidEcids;
        }
    }

    /**
     * Pruning walk that keeps the valid campaign with the latest getDate(); on equal dates the
     * first one met wins, because after() is strict. Returns null when the map is empty or holds
     * no valid campaign.
     */
    private AttributionCampaign getLastRetargetingCampaign() {
        // Assume the last retargeting campaign is the campaign with the latest click date

        synchronized (syncObject) {
            // Attribution campaigns in memory
            if (attributionCampaigns != null) {
                AttributionCampaign lastClickedCampaign = null;
                try {
                    Iterator it = attributionCampaigns.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry campaignEntry = (Map.Entry) it.next();
                        AttributionCampaign attributionCampaign = (AttributionCampaign) campaignEntry.getValue();

                        if (attributionCampaign != null) {
                            if (currentHasValidWindow(attributionCampaign)) {
                                if (lastClickedCampaign == null || attributionCampaign.getDate().after(lastClickedCampaign.getDate())) {
                                    // Update the last clicked campaign if it's not already initialized
                                    // or if the campaign in the list has a later click date
                                    lastClickedCampaign = attributionCampaign;
                                }
                            } else {
                                // If we find an invalid campaign, we need to remove it from the list
                                dataController.removeAttributionCampaign(attributionCampaign.getHashSource());
                                it.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    EMMALog.e("Error getting attribution campaign json");
                }
                return lastClickedCampaign;
            }
        }
        // No campaigns in memory
        return null;
    }

    /**
     * Needs all three of ecid, aw and rt, with rt exactly "true" (case-sensitive). Example:
     * rt=TRUE or a missing aw yields false.
     */
    private boolean isReTargeting(Map<String, String> urlParams) {
        if (urlParams.isEmpty()) {
            return false;
        }

        if (!urlParams.containsKey(RESERVED_PARAM_ENGAGEMENT_ID) ||
                !urlParams.containsKey(RESERVED_PARAM_ATTRIBUTION_WINDOW) ||
                !urlParams.containsKey(RESERVED_PARAM_RETARGETING)) {
            return false;
        }

        // check if reTargeting key is true
        return urlParams.get(RESERVED_PARAM_RETARGETING).equals("true");
    }

    /**
     * Reads ecid and aw before stripping the reserved keys, which mutates the caller's map.
     * Whatever remains becomes the campaign params. A non-numeric aw throws NumberFormatException
     * from parseInt.
     */
    private AttributionCampaign createRetargetingCampaign(Map<String, String> urlParams) {
        AttributionCampaign newCampaign = new AttributionCampaign();
        newCampaign.setHashSource(urlParams.get(RESERVED_PARAM_ENGAGEMENT_ID));
        newCampaign.setAttributionWindow(Integer.parseInt(urlParams.get(RESERVED_PARAM_ATTRIBUTION_WINDOW)));
        removeReservedUrlParams(urlParams);
        newCampaign.setParams(urlParams);
        return newCampaign;
    }

    /**
     * Keeps the first click's created date, so a repeat click does not extend the attribution
     * window. The new object replaces the stored one under the same hashSource.
     */
    private void updateCampaign(AttributionCampaign newCampaign, AttributionCampaign currentCampaign) {
        newCampaign.setCreated(currentCampaign.getCreated());
        newCampaign.setUpdated(EMMADateUtils.getDefaultDate());
        synchronized (syncObject) {
            try {
                if (attributionCampaigns != null) {
                    attributionCampaigns.put(newCampaign.getHashSource(), newCampaign);
                }
                // Persisted even if the in-memory map were null, inside the same lock as the
                // memory update.
                dataController.saveAttributionCampaigns(newCampaign);
            } catch (Exception e) {
                EMMALog.e("Error saving existent attribution campaign");
            }
        }
    }

    /**
     * A first-time campaign starts its window at the default date.
     */
    private void addNewCampaign(AttributionCampaign newCampaign) {
        newCampaign.setCreated(EMMADateUtils.getDefaultDate());
        synchronized (syncObject) {
            try {
                if (attributionCampaigns != null) {
                    attributionCampaigns.put(newCampaign.getHashSource(), newCampaign);
                }
                dataController.saveAttributionCampaigns(newCampaign);
            } catch (Exception e) {
                EMMALog.e("Error saving new attribution campaign");
            }
        }
    }

    /**
     * When at least one valid campaign exists, the request's attributes are copied into a fresh
     * map, the ecid array is added under e_attribution_ecid, and that map is set back. With no
     * valid campaigns the request is left untouched.
     */
    public void addAttributionCampaignIfNeeded(EMMATransmitObject operationRequest) {
        JsonArray jsonValidEcids = getValidAttrCampaigns();
        if (jsonValidEcids.size() > 0) {
            Map<String, Object> attributes = new HashMap<>();
            if (operationRequest.getAttributtes() != null) {
                attributes.putAll(operationRequest.getAttributtes());
            }
            attributes.put(ATTRIBUTES_ECID, jsonValidEcids);
            operationRequest.setAttributes(attributes);
        }
    }

    /**
     * Generates a formatted key string for the last retargeting campaign.
     * The format of the key is: "[hashSource]:[clickTimestamp]:[attributionWindowInHours]"
     *
     * @return A string representing the last retargeting campaign key, or an empty string if there is none.
     */
    public String getLastRetargetingClickKey() {
        // Example: hashSource "abc", click timestamp 1700 and window 24 give "abc:1700:24". Any
        // failure in lookup or formatting is logged and yields "".
        try {
            // Retrieve the last retargeting campaign from the list of valid campaigns
            AttributionCampaign lastClickedCampaign = getLastRetargetingCampaign();
            // Return an empty string if no valid retargeting campaign is found
            if (lastClickedCampaign == null) {
                return "";
            }
            // Format the key string using the campaign information
            // %s for hashSource, %s for the click timestamp, and %d for the attribution window
            return String.format("%s:%s:%d",
            lastClickedCampaign.getHashSource(), // Unique identifier of the source
            String.valueOf(EMMADateUtils.utcDateToTimestamp(lastClickedCampaign.getDate())), // Timestamp of the click
            lastClickedCampaign.getAttributionWindow()); // Attribution window in hours
        } catch (Exception e) {
            EMMALog.e("Error getting last click key", e);
            return "";
        }
    }

    /**
     * Legacy variant for requests held as plain maps: existing attributes are read and written
     * back under the key that EMMAKeysController maps EVENT_ATTRIBUTES to, with the ecid array
     * merged in.
     */
    public void addAttributionCampaignIfNeeded(Map<String, Object> operationRequest) {
        JSONArray jsonValidEcids = getValidAttrCampaignsLegacy();
        if (jsonValidEcids.length() > 0) {
            Map<String, Object> attributes = new HashMap<>();
            if (operationRequest.containsKey(EMMAKeysController.getInstance().getKey(EVENT_ATTRIBUTES))) {
                attributes.putAll((HashMap<String, Object>) operationRequest.get(EMMAKeysController.getInstance().getKey(EVENT_ATTRIBUTES)));
            }
            attributes.put(ATTRIBUTES_ECID, jsonValidEcids);
            operationRequest.put(EMMAKeysController.getInstance().getKey(EVENT_ATTRIBUTES), attributes);
        }
    }

    /**
     * Basic campaigns are identified by entw and have no attribution window. They are never
     * stored, so they never appear in the ecid list.
     */
    private AttributionCampaign createBasicCampaign(Map<String, String> basicCampaignUrlParams) {
        AttributionCampaign newCampaign = new AttributionCampaign();
        newCampaign.setHashSource(basicCampaignUrlParams.get(RESERVED_PARAM_ENTRY_POINT));
        removeReservedUrlParams(basicCampaignUrlParams);
        newCampaign.setParams(basicCampaignUrlParams);
        return newCampaign;
    }

    /**
     * Mutates the given map in place; keys that are absent are skipped.
     */
    private void removeReservedUrlParams(Map<String, String> urlParams) {
        for (String reservedParams : reservedUrlParams) {
            if (urlParams.containsKey(reservedParams)) {
                urlParams.remove(reservedParams);
            }
        }
    }

    /**
     * Reads the map outside the lock and assumes the constructor already created it. Matching is
     * by hashSource, so a second click with the same ecid updates rather than adds.
     */
    private void createOrUpdateCampaign(AttributionCampaign campaignUrlClick) {
        AttributionCampaign currentCampaign = attributionCampaigns.get(campaignUrlClick.getHashSource());
        if (currentCampaign != null) {
            updateCampaign(campaignUrlClick, currentCampaign);
        } else {
            addNewCampaign(campaignUrlClick);
        }
    }

    /**
     * Builds the auto event's attributes. The type distinguishes retargeting from basic, the
     * window is added only for retargeting, and the params are serialized as a Gson tree, where
     * null params become an empty object.
     */
    private void sendAttributionClick(AttributionCampaign campaign, boolean reTargeting) {
        Map<String, Object> huaweiEventAttributes = new HashMap<>();
        huaweiEventAttributes.put(EVENT_ATTRIBUTE_ATTRIBUTION_TYPE, reTargeting ? EVENT_TYPE_ATTRIBUTION_CLICK_RE_TARGETING : EVENT_TYPE_ATTRIBUTION_CLICK_BASIC);
        huaweiEventAttributes.put(EVENT_ATTRIBUTE_ATTRIBUTION_ECID, campaign.getHashSource());
        if (reTargeting) {
            huaweiEventAttributes.put(EVENT_ATTRIBUTE_ATTRIBUTION_WINDOW, campaign.getAttributionWindow());
        }
        Map<String, String> campaignParams = campaign.getParams();
        if (campaignParams == null) {
            campaignParams = new HashMap<>();
        }
        huaweiEventAttributes.put(EVENT_ATTRIBUTE_ATTRIBUTION_PARAMS, new Gson().toJsonTree(campaignParams));

        EMMAEventRequest eventRequest = new EMMAEventRequest(EVENT_AUTO_EVENT);
        eventRequest.setAttributes(huaweiEventAttributes);
        EMMAInternalEventRequest operationRequest = new EMMAInternalEventRequest(getMainController().getUserController().getUser(), getMainController().getDevice(), eventRequest);
        // The event is only queued here, with the current user and device, not sent immediately.
        getMainController().getOperationsQueue().addObjectToQueue(operationRequest);
    }

    /**
     * Referrers that are web addresses must be on a recognised domain; non-web URIs, such as
     * custom schemes, pass on the parameters alone.
     */
    public boolean isReTargetingUrl(Uri referrer, Map<String, String> urlParams) {
        if (!isReTargeting(urlParams)) {
            return false;
        }

        if (EMMAUrlUtils.isWebAddress(referrer.toString()) && !isValidPowlink(referrer)) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same domain rule as isReTargetingUrl, then requires the entw parameter.
     */
    public boolean isBasicUrl(Uri referrer, Map<String, String> urlParams) {
        if (EMMAUrlUtils.isWebAddress(referrer.toString()) && !isValidPowlink(referrer)) {
            return false;
        }
        if (!urlParams.containsKey(RESERVED_PARAM_ENTRY_POINT)) {
            return false;
        }
        return true;
    }

    /**
     * Host matching uses contains, so any host containing a listed domain as a substring matches.
     * Configured domains from EMMAConfig are consulted only when no default matches.
     */
    public boolean isValidPowlink(Uri referrer) {

        String currentHost = referrer.getHost();
        for (String powlinkDomain : defaultPowlinkDomains) {
            if (currentHost.contains(powlinkDomain)) {
                return true;
            }
        }

        String configPowlink[] = EMMAConfig.getInstance(getMainController().getApplicationContext()).getPowlinkDomains();
        if (configPowlink != null && configPowlink.length > 0) {
            for (String powlinkDomain : configPowlink) {
                if (currentHost.contains(powlinkDomain)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Retargeting is tested first, so a URI carrying both rt=true params and entw is handled only
     * as retargeting. A URI without query params is ignored.
     */
    public void trackAttributionIfNeeded(Uri referrer) {

        Map<String, String> urlParams = EMMAUrlUtils.getUrlParams(referrer);
        if (urlParams.size() > 0) {
            if (isReTargetingUrl(referrer, urlParams)) {
                treatReTargetingAttr(urlParams);
            } else if (isBasicUrl(referrer, urlParams)) {
                treatBasicAttr(urlParams);
            }
        }
    }

    /**
     * Sends the click without recording the campaign.
     */
    public void treatBasicAttr(Map<String, String> basicCampaignUrlParams) {
        AttributionCampaign basicCampaign = createBasicCampaign(basicCampaignUrlParams);
        sendAttributionClick(basicCampaign, false);
    }

    /**
     * The click is queued before the campaign is stored. A bad aw value stops both, because
     * parsing happens first and only that exception is caught.
     */
    public void treatReTargetingAttr(Map<String, String> reTargetingCampaignUrlParams) {
        try {
            AttributionCampaign campaignUrlClick = createRetargetingCampaign(reTargetingCampaignUrlParams);
            sendAttributionClick(campaignUrlClick, true);
            createOrUpdateCampaign(campaignUrlClick);
        } catch (NumberFormatException e) {
            EMMALog.e("Invalid attribution window");
        }
    }
}
