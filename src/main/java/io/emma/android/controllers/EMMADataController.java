/*
 * Acts as a facade over two stores: a general data store and a no-backup store. The no-backup
 * store holds the install date and the flag that marks install attribution as sent; every other
 * value goes to the general store under fixed keys. Several getters add defaults or turn empty
 * strings into null. Attribution campaigns are kept as a single map, keyed by hash source, that is
 * saved as one object. Updates load the whole map, change it and write it back. Software info is
 * built from the package manager, the SDK config and the stored language.
 */
package io.emma.android.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.emma.android.data.EMMADataStoreController;
import io.emma.android.data.EMMANoBackupDataStoreController;
import io.emma.android.interfaces.EMMAUserInfoInterface;
import io.emma.android.model.AttributionCampaign;
import io.emma.android.model.EMMAInstallAttribution;
import io.emma.android.model.EMMAPushOptions;
import io.emma.android.model.internal.EMMANotification;
import io.emma.android.model.internal.EMMASoftwareInfo;
import io.emma.android.utils.EMMALog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EMMADataController extends EMMABaseController {

    private final EMMANoBackupDataStoreController noBackupDataStoreController;

    private final EMMADataStoreController dataStoreController;

    /**
     * Key under which the whole attribution campaign map is loaded and saved.
     */
    private final String ATTRIBUTION_CAMPAIGNS_FILE = "attribution_campaigns_file";

    public EMMADataController(final EMMAController mainController) {
        super(mainController);
        // Needs the main controller's context to be set already, since both stores are built from
        // it.
        this.dataStoreController =
                new EMMADataStoreController(
                        mainController.getApplicationContext());
        this.noBackupDataStoreController =
                new EMMANoBackupDataStoreController(
                        mainController.getApplicationContext());
    }

    public void applyBooleanValueToKey(String key, boolean value) {
        this.dataStoreController.applyBooleanValueToKey(key, value);
    }

    /**
     * Set install attribution to sent
     */
    public void applyInstallAttributionAsSent() {
        this.noBackupDataStoreController.applyInstallAttributionAsSent();
    }

    /**
     * Store application install date
     */
    public void applyInstallDate(String installDate) {
        this.noBackupDataStoreController.applyInstallDate(installDate);
    }

    public void applyIntValueToKey(String key, int value) {
        this.dataStoreController.applyIntValueToKey(key, value);
    }

    public void applyLongValueToKey(String key, long value) {
        this.dataStoreController.applyLongValueToKey(key, value);
    }

    public void applyStringValueToKey(String key, String value) {
        this.dataStoreController.applyStringValueToKey(key, value);
    }

    public void clearRegistrationId() {
        // Writes an empty string under the same key that savePushToken and getPushToken use,
        // rather than removing the key.
        this.dataStoreController.applyStringValueToKey("dm_registration", "");
    }

    public boolean existKey(String key) {
        return this.dataStoreController.existKey(key);
    }

    public HashMap<String, AttributionCampaign> getAttributionCampaigns() {
        HashMap<String, AttributionCampaign> models =
                (HashMap<String, AttributionCampaign>)
                        this.dataStoreController.loadObject(ATTRIBUTION_CAMPAIGNS_FILE);
        // When nothing has been saved, callers get a new empty map. Changes to the returned map
        // are stored only after saveAttributionCampaigns is called.
        if (models == null)
            models = new HashMap<>();

        return models;
    }

    public float getAverageSessionTime() {
        // Returns 0.0 until saveAverageSessionTime has stored a value.
        return this.dataStoreController.getFloatValueFromKey("kAverageSessionTime_1", 0.0f);
    }

    public boolean getBooleanValueFromKey(String key) {
        // Passes a null default on to the store.
        return getBooleanValueFromKey(key, null);
    }

    public String getCustomerId() {
        String customerId = this.dataStoreController
                .getStringValueFromKey("eMMa_UserID");
        // Turns both an unset value and an empty string into null, so callers test only for null.
        return (TextUtils.isEmpty(customerId) ? null : customerId);
    }

    public String getEmail() {
        String userEmail = this.dataStoreController
                .getStringValueFromKey("eMMa_User_Mail");
        return (TextUtils.isEmpty(userEmail) ? null : userEmail);
    }

    public EMMAInstallAttribution getInstallAttrCampaign() {
        String installAttrCampaignAsJson =
                this.dataStoreController.getInstallAttrCampaign();
        // Returns null when no campaign is stored; otherwise Gson rebuilds it from the JSON
        // written by saveInstallAttrCampaign.
        if(installAttrCampaignAsJson == null) {
            return null;
        }
        else {
            return new Gson().fromJson(
                    installAttrCampaignAsJson, EMMAInstallAttribution.class);
        }
    }

    public int getIntValueFromKey(String key, Integer defaultValue) {
        return this.dataStoreController.getIntValueFromKey(key, defaultValue);
    }

    public int getInternalID() {
        return this.dataStoreController.getInternalID();
    }

    public String getInternalUserInfo() {
        return this.dataStoreController.getInternalUserInfo();
    }

    public String getLastPushId() {
        return this.dataStoreController
                .getStringValueFromKey("kEMMALastPushId");
    }

    public Long getLastTimeError() {
        // Returns 0 when no error time has been stored.
        return this.dataStoreController
                .getLongValueFromKey("eMMa_LastTime_Key", 0L);
    }

    public Long getLongValueFromKey(String key, Long defaultValue) {
        return this.dataStoreController.getLongValueFromKey(key, defaultValue);
    }

    public EMMANotification getNotificationData() {
        return this.dataStoreController.getNotificationData();
    }

    public int getNumSessions() {
        // Returns 0 until saveNumSessions has stored a count.
        return this.dataStoreController.getIntValueFromKey("kNumSessions_1", 0);
    }

    public EMMAPushOptions getPushOptions() {
        return this.dataStoreController.getPushOptions();
    }

    public String getPushToken() {
        return this.dataStoreController
                .getStringValueFromKey("dm_registration");
    }

    public SharedPreferences getSharedPreferences() {
        return this.dataStoreController.getSharedPreferences();
    }

    /**
     * @return a POJO with the software related info
     */
    public EMMASoftwareInfo getSoftwareInfo() {
        EMMASoftwareInfo softwareInfo = new EMMASoftwareInfo();

        String appVersion;
        try {
            // Flags value 0 asks for the basic package info, which is enough for versionName.
            appVersion = this.getMainController().getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(
                            this.getMainController().getApplicationContext().getPackageName(),
                            0).versionName;
        } catch (PackageManager.NameNotFoundException nfe) {
            EMMALog.e(nfe);
            // A failed package lookup is logged and reported as the version "Undefined", so
            // software info is still returned.
            appVersion = "Undefined";
        }

        softwareInfo.setAppVersion(appVersion);
        // The SDK build from the config is stored as its string form.
        softwareInfo.setSdkBuild(String.valueOf(
                EMMAConfig.getInstance(this.getMainController().getApplicationContext()).getSDKBuild()));
        softwareInfo.setLanguage(this.dataStoreController.getUserLanguage());

        return softwareInfo;
    }

    public String getStringValueFromKey(String key) {
        return getStringValueFromKey(key, null);
    }

    public String getUDID() {
        // Both the UDID and its type default to an empty string, unlike getCustomerId and
        // getEmail, which return null when empty.
        return this.dataStoreController.getStringValueFromKey("eMMa_GoogleAID", "");
    }

    public String getUdidType() {
        return this.dataStoreController.getStringValueFromKey("EMMAUdidType", "");
    }

    public void getUserID() {

        // The ID is delivered through a callback on the current activity, not returned. A null
        // activity fails the instanceof check, so it is treated like an activity that does not
        // implement the interface.
        if (this.getMainController().getCurrentActivity() instanceof EMMAUserInfoInterface) {
            ((EMMAUserInfoInterface) this.getMainController().getCurrentActivity())
                    .OnGetUserID(this.dataStoreController.getInternalID());
        } else {
            EMMALog.w("getUserId: current activity does not implement EMMAUserInfoInterface");
        }
    }

    public String installDate() {
        return this.noBackupDataStoreController.installDate();
    }

    public boolean isInstallAttributionSent() {
        return this.noBackupDataStoreController.isInstallAttributionSent();
    }

    public boolean loadInternalID() {
        return this.dataStoreController.loadInternalID();
    }

    public Object loadObject(String key) {
        return this.dataStoreController.loadObject(key);
    }

    public void removeAttributionCampaign(String hashSource) {
        // Loads the whole map, removes the entry and saves it back. The map is rewritten even when
        // the hash source is absent.
        Map<String, AttributionCampaign> models = this.getAttributionCampaigns();
        models.remove(hashSource);
        this.saveAttributionCampaigns(models);
    }

    public void reset() {
        this.dataStoreController.reset();
    }

    public void saveAttributionCampaigns(AttributionCampaign model) {
        HashMap<String, AttributionCampaign> models = this.getAttributionCampaigns();
        // An existing campaign with the same hash source is replaced.
        models.put(model.getHashSource(), model);
        this.dataStoreController.saveObject(ATTRIBUTION_CAMPAIGNS_FILE, models);
    }

    public void saveAverageSessionTime(float value) {
        this.dataStoreController.saveAverageSessionTime(value);
    }

    public void saveInstallAttrCampaign(JsonObject jsonObject) {
        // Stored as a JSON string that getInstallAttrCampaign turns back into an
        // EMMAInstallAttribution.
        this.dataStoreController.saveInstallAttrCampaign(new Gson().toJson(jsonObject));
    }

    public void saveInternalData(JSONObject object) {
        this.dataStoreController.saveInternalData(object);
    }

    public void saveInternalID(int id) {
        this.dataStoreController.saveInternalID(id);
    }

    public void saveLastPushId(String pushId) {
        this.dataStoreController.applyStringValueToKey("kEMMALastPushId", pushId);
    }

    public void saveNotificationData(EMMANotification notification) {
        this.dataStoreController.saveNotificationData(notification);
    }

    public void saveNumSessions(int numSessions) {
        this.dataStoreController.saveNumSessions(numSessions);
    }

    public void saveObject(String key, Object obj) {
        this.dataStoreController.saveObject(key, obj);
    }

    public void savePushOptions(EMMAPushOptions options) {
        this.dataStoreController.savePushOptions(options);
    }

    public synchronized void savePushToken(String pushToken) {
        // Writes the key that clearRegistrationId empties and getPushToken reads.
        this.dataStoreController.applyStringValueToKey("dm_registration", pushToken);
    }

    public void saveUserLanguage(final String language) {
        this.dataStoreController.saveUserLanguage(language);
    }

    public boolean getBooleanValueFromKey(String key, Boolean defaultValue) {
        return this.dataStoreController.getBooleanValueFromKey(key, defaultValue);
    }

    public String getStringValueFromKey(String key, String defaultValue) {
        return this.dataStoreController.getStringValueFromKey(key, defaultValue);
    }

    public void saveAttributionCampaigns(Map<String, AttributionCampaign> models) {
        // Saves the given map as is, replacing the whole stored map; removeAttributionCampaign
        // uses this overload.
        this.dataStoreController.saveObject(ATTRIBUTION_CAMPAIGNS_FILE, models);
    }

    public EMMADataController(Context context) {
        // Builds both stores directly from the given context, without the main controller that the
        // other constructor takes.
        this.dataStoreController = new EMMADataStoreController(context);
        this.noBackupDataStoreController = new EMMANoBackupDataStoreController(context);
    }

}
