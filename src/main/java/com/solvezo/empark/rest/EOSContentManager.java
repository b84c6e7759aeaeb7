package com.solvezo.empark.rest;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.enums.EOSSubscriptionRequestStatus;
import com.solvezo.empark.data.models.EOSAccount;
import com.solvezo.empark.data.models.EOSAccountDetails;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSBillingDetails;
import com.solvezo.empark.data.models.EOSCoordinate;
import com.solvezo.empark.data.models.EOSFeature;
import com.solvezo.empark.data.models.EOSHistoryParkingSession;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSNewsChannel;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.data.models.EOSParkingSessionSimulation;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.data.models.EOSPointPositionInfoData;
import com.solvezo.empark.data.models.EOSPositionInfoData;
import com.solvezo.empark.data.models.EOSProductPurchase;
import com.solvezo.empark.data.models.EOSStrippedParkingStay;
import com.solvezo.empark.data.models.EOSSubscriptionRequest;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountDetailsListener;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountListener;
import com.solvezo.empark.rest.api.listeners.EOSAccountSubscriptionsListener;
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSBillingDetailsListener;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.rest.api.listeners.EOSFaresDataListener;
import com.solvezo.empark.rest.api.listeners.EOSFeaturesListener;
import com.solvezo.empark.data.rest.api.listeners.EOSGeoDataListener;
import com.solvezo.empark.data.rest.api.listeners.EOSListBasePositionInfoDataListener;
import com.solvezo.empark.data.rest.api.listeners.EOSListMunicipalContextDataListener;
import com.solvezo.empark.data.rest.api.listeners.EOSLoginListener;
import com.solvezo.empark.data.rest.api.listeners.EOSMunicipalContextDataListener;
import com.solvezo.empark.rest.api.listeners.EOSNewsArticlesListener;
import com.solvezo.empark.rest.api.listeners.EOSNewsChannelsListener;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;
import com.solvezo.empark.rest.api.listeners.EOSParkFeatureListModelListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingProductsListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionHistoryListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionRealDurationResultListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionsListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodBipDriveCreateListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodBipDriveOBEsListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodTypesListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;
import com.solvezo.empark.rest.api.listeners.EOSProductListTemplateListener;
import com.solvezo.empark.rest.api.listeners.EOSProductTemplateListener;
import com.solvezo.empark.rest.api.listeners.EOSSubscriptionListener;
import com.solvezo.empark.rest.api.listeners.EOSSubscriptionRequestListener;
import com.solvezo.empark.rest.api.listeners.EOSVehicleListener;
import com.solvezo.empark.rest.api.requestobjects.EOSPaymentMethodBipDriveCreateRequestObject;
import com.solvezo.empark.rest.api.requestobjects.EOSPaymentMethodBipDriveLoginRequestObject;
import com.solvezo.empark.rest.api.responseobjects.EOSFeatureResponse;
import com.solvezo.empark.data.rest.api.responseobjects.EOSMunicipalContextResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ParkFeatureItem;
import unnamed.LocalContentStore;
import unnamed.AccountManager;
import unnamed.AppVersionCallback;
import unnamed.ApiRequest;
import unnamed.AppLogger;
import unnamed.StringUtils;

/**
 * Facade over EOSRestApi and EOSRestProductsApi. Most methods forward directly. Municipal contexts
 * and base positions are also cached in memory in front of LocalContentStore. Entries in these
 * maps are only added or replaced; nothing in this class removes them.
 */
public class EOSContentManager {
    private static EOSContentManager ourInstance;

    private static final String TAG = "EOSContentManager";

    /**
     * Municipal contexts by context token, filled on demand by getMunicipalContextData.
     */
    private final Map<String, EOSMunicipalContextData> municipalContextDataMap;

    /**
     * Offence municipal contexts per country code. A stored list is reused as is for later calls.
     */
    private final Map<String, List<EOSMunicipalContextData>> municipalContextDataForOffences;

    /**
     * Base positions per municipal context token, merged on repeated inserts.
     */
    private final Map<String, List<EOSBasePositionInfoData>> basePositionInfoDataForMunicipalContextTokenMap;

    /**
     * Base positions by their own token. Objects here carry the child lists built by
     * buildChildrenList.
     */
    private final Map<String, EOSBasePositionInfoData> basePositionInfoDataForPositionTokenMap;

    public static EOSContentManager getInstance() {
        // Created on first call and reused afterwards.
        if (ourInstance == null) {
            ourInstance = new EOSContentManager();
        }
        return ourInstance;
    }

    private EOSContentManager() {
        municipalContextDataMap = new HashMap<>();
        municipalContextDataForOffences = new HashMap<>();
        basePositionInfoDataForMunicipalContextTokenMap = new HashMap<>();
        basePositionInfoDataForPositionTokenMap = new HashMap<>();
    }

    /*
     * Account management
     */

    public void refreshToken(ApiRequest request, int task) {
        EOSRestApi.getInstance().refreshToken(request, task);
    }

    /**
     * Registers a new account
     *
     * @param email    account email
     * @param password account password
     * @param fullName fullName
     * @param listener EOSAccountListener to handle callbacks after the registration has finished
     */
    public void register(String email, String password, String fullName, EOSAccountListener listener) {
        EOSRestApi.getInstance().register(email, password, fullName, listener);
    }

    /**
     * Sends a new confirmation email
     *
     * @param email    account email
     * @param listener EOSBooleanListener to handle callbacks after the request has finished
     */
    public void sendConfirmationEmail(String email, EOSBooleanListener listener) {
        EOSRestApi.getInstance().sendConfirmationEmail(email, listener);
    }

    /**
     * Performs a login and creates a session towards the Backend
     *
     * @param email    account email
     * @param password account password
     * @param listener EOSLoginListener to handle callbacks after the request has finished
     */
    public void login(String email, String password, EOSLoginListener listener) {
        EOSRestApi.getInstance().login(email, password, listener);
    }

    /**
     * Logs out of the backend
     *
     * @param listener EOSBooleanListener to handle callback when the request to log out has finished
     */
    public void logout(EOSBooleanListener listener) {
        EOSRestApi.getInstance().logout(listener);
    }

    /**
     * Marks the current device as being removed from the backend.
     *
     * @param listener EOSBooleanListener to handle callback
     */
    public void unregisterDevice(EOSBooleanListener listener) {
        // The device id comes from the application object, not from the caller.
        EOSRestApi.getInstance().unregisterDevice(TelparkApplication.getInstance().getDeviceId(), listener);
    }

    /**
     * Gets the user's account basic information
     *
     * @param listener EOSAccountListener to handle callbacks after the request is finished
     */
    public void getAccountInfo(EOSAccountListener listener) {
        EOSRestApi.getInstance().getAccountInfo(listener);
    }

    /**
     * Get user's account
     *
     * @param listener EOSAccountListener to handle callbacks after the request is finished
     */
    public void getAccount(EOSAccountListener listener) {
        EOSRestApi.getInstance().getAccount(listener);
    }

    /**
     * Updates the user account
     *
     * @param account  EOSAccount to be updated
     * @param listener EOSAccountListener to handle callbacks after the request is finished
     */
    public void updateAccount(EOSAccount account, EOSAccountListener listener) {
        EOSRestApi.getInstance().updateAccount(account, listener);
    }

    /**
     * Gets the user's account details
     *
     * @param listener EOSAccountDetailsListener to handle callbacks after the request is finished
     */
    public void getAccountDetails(EOSAccountDetailsListener listener) {
        EOSRestApi.getInstance().getAccountDetails(listener);
    }

    /**
     * Updates the user's account details
     *
     * @param listener EOSAccountDetailsListener to handle callbacks after the request is finished
     */
    public void updateAccountDetails(EOSAccountDetails newDetails, EOSAccountDetailsListener listener) {
        EOSRestApi.getInstance().updateAccountDetails(newDetails, listener);
    }

    /**
     * Gets the list of payment methods of the user's account
     *
     * @param listener EOSPaymentMethodsListener to handle callbacks after the request is finished
     */
    public void getPaymentMethods(EOSPaymentMethodsListener listener) {
        EOSRestApi.getInstance().getPaymentMethods(listener);
    }

    /**
     * Gets the list of payment method types
     *
     * @param listener EOSPaymentMethodTypesListener to handle callbacks after the request is finished
     */
    public void getPaymentMethodTypes(EOSPaymentMethodTypesListener listener) {
        EOSRestApi.getInstance().getPaymentMethodTypes(listener);
    }

    public void deletePaymentMethod(EOSPaymentMethodBase paymentMethodBase, EOSBooleanListener listener) {
        EOSRestApi.getInstance().deletePaymentMethod(paymentMethodBase, listener);
    }

    public void getPaymentMethodBipDriveOBEs(EOSPaymentMethodBipDriveLoginRequestObject data, EOSPaymentMethodBipDriveOBEsListener listener) {
        EOSRestApi.getInstance().getPaymentMethodBipDriveOBEs(data, listener);
    }

    public void createPaymentMethodBipDrive(EOSPaymentMethodBipDriveCreateRequestObject data, EOSPaymentMethodBipDriveCreateListener listener) {
        EOSRestApi.getInstance().createPaymentMethodBipDrive(data, listener);
    }

    /**
     * Gets user's notifications configuration metadata
     *
     * @param listener EOSNotificationsMapListener to handle callbacks after the request is finished
     */
    public void getNotificationsConfiguration(EOSNotificationsMapListener listener) {
        EOSRestApi.getInstance().getNotificationsConfiguration(listener);
    }

    /**
     * Updates user's notifications configuration
     *
     * @param listener EOSBooleanListener to handle callbacks after the request is finished
     */
    public void updateNotificationsConfiguration(EOSNotificationsConfigList configuration, EOSBooleanListener listener) {
        EOSRestApi.getInstance().updateNotificationsConfiguration(configuration, listener);
    }

    /**
     * Updates user's notifications configurations (by category)
     *
     * @param listener EOSBooleanListener to handle callbacks after the request is finished
     */
    public void updateNotificationsConfigurations(HashMap<String, EOSNotificationsConfigList> configuration, EOSBooleanListener listener) {
        EOSRestApi.getInstance().updateNotificationsConfigurations(configuration, listener);
    }

    /*
     * Vehicle management
     */

    /**
     * Gets the list of vehicles of the user's account
     *
     * @param listener EOSAccountListener to handle callbacks after the request is finished
     */
    public void getVehicles(EOSAccountListener listener) {
        EOSRestApi.getInstance().getAccountVehicles(listener);
    }

    /**
     * Adds a new vehicle to the user's account
     *
     * @param vehicle  Vehicle to be added
     * @param listener EOSVehicleListener to handle callbacks after the request is finished
     */
    public void addVehicle(EOSVehicle vehicle, EOSVehicleListener listener) {
        EOSRestApi.getInstance().addVehicle(vehicle, listener);
    }

    /**
     * Gets the default vehicle of the active account
     *
     * @return EOSVehicle the default vehicle
     */
    public EOSVehicle getDefaultVehicle() {
        return EOSRestApi.getInstance().getDefaultVehicle();
    }

    /**
     * Removes a vehicle from the user's account
     *
     * @param vehicle  Vehicle to be removed
     * @param listener EOSBooleanListener to handle callbacks after the request is finished
     */
    public void removeVehicle(EOSVehicle vehicle, EOSBooleanListener listener) {
        EOSRestApi.getInstance().removeVehicle(vehicle, listener);
    }

    /**
     * Updates the user account vehicle
     *
     * @param vehicle  EOSVehicle to be updated
     * @param listener EOSVehicleListener to handle callbacks after the request is finished
     */
    public void updateVehicle(EOSVehicle vehicle, EOSVehicleListener listener) {
        EOSRestApi.getInstance().updateVehicle(vehicle, listener);
    }

    /**
     * Gets the list of parking sessions of the user's account
     *
     * @param listener EOSParkingSessionsListener to handle callbacks after the request is finished
     */
    public void getParkingSessions(EOSParkingSessionsListener listener) {
        EOSRestApi.getInstance().getParkingSessions(listener, null);
    }

    /**
     * Gets the list of off street parking sessions of the user's account
     *
     * @param listener EOSParkingSessionsListener to handle callbacks after the request is finished
     */
    public void getOffStreetParkingSessions(EOSParkingSessionsListener listener) {
        EOSRestApi.getInstance().getParkingSessions(listener, 4);
    }

    /**
     * Deletes a parking session
     *
     * @param parkingSession Parking session to be deleted
     * @param listener       EOSBooleanListener to handle callbacks after the request is finished
     */
    public void deleteParkingSession(EOSParkingSession parkingSession, EOSBooleanListener listener) {
        EOSRestApi.getInstance().deleteParkingSession(parkingSession, listener);
    }

    /**
     * Deletes a parking session
     *
     * @param parkingToken token of the parking session to be deleted
     * @param listener     EOSBooleanListener to handle callbacks after the request is finished
     */
    public void deleteParkingSession(final String parkingToken, EOSBooleanListener listener) {
        EOSRestApi.getInstance().deleteParkingSession(parkingToken, listener);
    }


    public EOSVehicle getVehicleFromNumber(String vehicleNumber) {
        return EOSRestApi.getInstance().getVehicleFromNumber(vehicleNumber);
    }

    /*
     * Financial operations
     */

    /**
     * Get the fares for a specified vehicle
     *
     * @param vehicle      Vehicle to use the model and plate we need
     * @param basePosition The position info to check the context and square of the parking
     * @param listener     EOSFaresDataListener to handle callbacks after the request is finished
     */
    public void getFares(EOSVehicle vehicle, EOSBasePositionInfoData basePosition, EOSFaresDataListener listener) {
        EOSRestApi.getInstance().getFares(vehicle, basePosition, listener);
    }

    /**
     * Get the fares for a specified parking session
     *
     * @param parkingSession The parking session
     * @param basePosition   The position info to check the context and square of the parking
     * @param listener       EOSFaresDataListener to handle callbacks after the request is finished
     */
    public void getFares(EOSParkingSession parkingSession, EOSBasePositionInfoData basePosition, EOSFaresDataListener listener) {
        EOSRestApi.getInstance().getFares(parkingSession, basePosition, listener);
    }

    /**
     * Get the fares for extending a specified parking session
     *
     * @param parkingSession The parking session
     * @param listener       EOSFaresDataListener to handle callbacks after the request is finished
     */
    public void getFaresForExtendedParkingSession(EOSParkingSession parkingSession, EOSFaresDataListener listener) {
        EOSRestApi.getInstance().getFaresForExtendedParkingSession(parkingSession, listener);
    }


    /**
     * Performs the request to start a parking session.
     *
     * @param vehicle           Vehicle to use on the parking
     * @param municipalContext  municipal context of the parking
     * @param basePosition      base position to act as parking position
     * @param strippedParkStay  the parking stay setup
     * @param location          Location to act as client's position
     * @param fareToken         token of fare to be applied
     * @param paymentMethodBase payment method to be used
     * @param listener          EOSParkingSessionListener to handle callbacks after the request is finished
     */
    public void startParkingSession(EOSVehicle vehicle, EOSMunicipalContextData municipalContext, EOSBasePositionInfoData basePosition, EOSStrippedParkingStay strippedParkStay, EOSCoordinate location, String fareToken, EOSPaymentMethodBase paymentMethodBase, EOSParkingSessionListener listener) {
        EOSRestApi.getInstance().startParkingSession(vehicle, municipalContext, basePosition, strippedParkStay, location, fareToken, paymentMethodBase, listener);
    }

    /**
     * Extends the duration of an existent parking session
     *
     * @param parkingSession   The parking session to extend
     * @param strippedStSimulation The parking stay object containing duration and fee data
     * @param listener         EOSBooleanListener to handle callbacks after the request is finished
     */
    public void extendParkingSession(EOSParkingSession parkingSession, EOSStrippedParkingStay strippedStSimulation, EOSBooleanListener listener) {
        EOSRestApi.getInstance().extendParkingSession(parkingSession, strippedStSimulation, listener);
    }

    /**
     * Changes current password to new one
     *
     * @param currentPassword Current password
     * @param newPassword     New password
     * @param listener        EOSBooleanListener to handle callbacks after the request is finished
     */
    public void changeCurrentPassword(String currentPassword, String newPassword, EOSBooleanListener listener) {
        EOSRestApi.getInstance().changeCurrentPassword(currentPassword, newPassword, listener);
    }

    /**
     * Gets the billing details for the active account
     *
     * @param listener EOSBillingDetailsListener to handle callback with resulting billing details
     */
    public void getBillingDetails(EOSBillingDetailsListener listener) {
        EOSRestApi.getInstance().getBillingDetails(listener);
    }

    /**
     * Updates and returns new billing details
     *
     * @param facturationData Billing details to be set
     * @param listener        EOSBillingDetailsListener to handle callback with resulting billing details
     */
    public void updateBillingDetails(EOSBillingDetails facturationData, EOSBillingDetailsListener listener) {
        EOSRestApi.getInstance().updateBillingDetails(facturationData, listener);
    }

    public void getPaymentHistory(EOSPaymentListener listener) {
        EOSRestApi.getInstance().getPaymentHistory(listener);
    }

    /**
     * Gets the parking session real duration and fee to be paid by the user.
     *
     * @param parkingSessionSimulation Simulator
     * @param listener                 EOSParkingSessionRealDurationResultListener to handle callback
     */
    public void getFareRealDuration(EOSParkingSessionSimulation parkingSessionSimulation, EOSParkingSessionRealDurationResultListener listener) {
        EOSRestApi.getInstance().getFareRealDuration(parkingSessionSimulation, listener);
    }


    /**
     * Performs a request on the backend to retrieve the latest version of the base positions.
     *
     * @param baseTokens BaseToken tokens to be retrieved from the server.
     * @param listener   called when operation is done.
     */
    public void getNonCachedBasePositions(List<String> baseTokens, boolean showHidden, final EOSListBasePositionInfoDataListener listener) {
        getBasePositionInfoDataListByTokens(baseTokens, showHidden, listener);
    }

    /**
     * Retrieves the list of parking sessions from the past by the requesting user
     *
     * @param listener EOSParkingSessionHistoryListener to handle callback with resulting parking session history
     */
    public void getParkingSessionHistory(final EOSParkingSessionHistoryListener listener) {
        EOSRestApi.getInstance().getParkingSessionHistory(new EOSParkingSessionHistoryListener() {
                                                              @Override
                                                              public void onResult(final List<EOSHistoryParkingSession> result, EOSError error) {
                                                                  if (error == null) {
                                                                      Set<String> basePositionTokens = new HashSet<>();
                                                                      // Sessions can share a position, so tokens are
                                                                      // collected in a set and each missing position is
                                                                      // requested once. Positions already in the local
                                                                      // store are not requested again.
                                                                      for(EOSHistoryParkingSession item : result) {
                                                                          final EOSBasePositionInfoData basePositionInfoData = LocalContentStore.getInstance().getBasePositionInfoData(item.getPositionToken());
                                                                          if (basePositionInfoData == null) {
                                                                              // Only the token is recorded here. The fetch below
                                                                              // runs once, after the loop.
                                                                              basePositionTokens.add(item.getPositionToken());
                                                                          }
                                                                      }
                                                                      final List<String> basePositionTokensList = new ArrayList<>(basePositionTokens);
                                                                      if (basePositionTokensList.isEmpty()) {
                                                                          // The listener always receives the history list
                                                                          // itself. The fetched positions are not passed on.
                                                                          // Fetching them only matters so that later store
                                                                          // lookups by position token can find them.
                                                                          listener.onResult(result, null);
                                                                      } else {
                                                                          getBasePositionInfoDataListByTokens(basePositionTokensList, false, new EOSListBasePositionInfoDataListener() {
                                                                              @Override
                                                                              public void onResult(List<EOSBasePositionInfoData> basePositions, EOSError basePositionsError) {
                                                                                  if (basePositionsError == null) {
                                                                                      listener.onResult(result, null);
                                                                                  } else {
                                                                                      // If the positions cannot be fetched, the whole
                                                                                      // history is reported as failed, even though the
                                                                                      // sessions themselves were downloaded.
                                                                                      listener.onResult(null, basePositionsError);
                                                                                  }
                                                                              }
                                                                          });
                                                                      }
                                                                  } else {
                                                                      listener.onResult(null, error);
                                                                  }
                                                              }

                                                          }
        );
    }

    /**
     * Performs a password reset request using username/email
     *
     * @param username User's email or username
     * @param listener EOSBooleanListener to handle callback when the request has finished
     */
    public void resetPassword(String username, EOSBooleanListener listener) {
        EOSRestApi.getInstance().resetPassword(username, listener);
    }

    /**
     * Get user's vehicles
     *
     * @return List<EOSVehicle> vehicles list
     */
    public List<EOSVehicle> getVehiclesList() {
        return EOSRestApi.getInstance().getVehiclesList();
    }

    /**
     * Gets user's vehicle by it's key (Identification)
     *
     * @return EOSVehicle the vehicle
     */
    public EOSVehicle getVehicle(String vehicleToken) {
        return EOSRestApi.getInstance().getVehicle(vehicleToken);
    }

    /**
     * Gets user session's token
     *
     * @return String user session token
     */
    public String getUserSessionToken() {
        return EOSRestApi.getInstance().getUserSessionToken();
    }

    public String getAccountToken() {
        return EOSRestApi.getInstance().getAccountToken();
    }

    /**
     * Gets all municipal context data available
     *
     * @param listener
     */
    public void getAllMunicipalContextData(final EOSListMunicipalContextDataListener listener) {
        AppLogger.info(TAG, "Check if there is any municipal context data available...");
        if (!areMunicipalContextDataAvailable()) {
            AppLogger.info(TAG, "No municipal data context");
            EOSRestApi.getInstance().getMunicipalContextData(new EOSGeoDataListener() {
                @Override
                public void onResult(EOSMunicipalContextResponse result, EOSError error) {
                    if (error == null) {
                        // A null response with no error does not reach the listener from this
                        // callback.
                        if (result != null) {
                            InsertMunicipalContextsAsync insert = new InsertMunicipalContextsAsync(result, null, listener, true, null);
                            insert.execute();
                        }
                    } else {
                        listener.onResult(null, error);
                    }
                }
            });
        } else {
            AppLogger.info(TAG, "There is already municipal context data available");
            // When contexts are already stored, no request is made and the stored list is returned
            // sorted by the contexts' natural order.
            List<EOSMunicipalContextData> municipalContextDataList = LocalContentStore.getInstance().getMunicipalContextDataList();
            Collections.sort(municipalContextDataList);
            listener.onResult(municipalContextDataList, null);
        }
    }

    public void getOffStreetMunicipalContextData(final EOSListMunicipalContextDataListener listener) {
        EOSRestApi.getInstance().getGeoContextData(EOSRestConstants.NEW_GEO_OFF_STREET, new EOSGeoDataListener() {
            @Override
            public void onResult(EOSMunicipalContextResponse result, EOSError error) {
                if (error == null) {
                    if (result != null) {
                        // The listener receives every municipal context in the store after saving,
                        // sorted, not only the off-street ones just downloaded.
                        InsertMunicipalContextsAsync insert = new InsertMunicipalContextsAsync(result, null, listener, true, "off_street");
                        insert.execute();
                    }
                } else {
                    listener.onResult(null, error);
                }
            }
        });
    }

    public void getOnStreetMunicipalContextData(final EOSListMunicipalContextDataListener listener) {
        EOSRestApi.getInstance().getGeoContextData(EOSRestConstants.NEW_GEO_ON_STREET, new EOSGeoDataListener() {
            @Override
            public void onResult(EOSMunicipalContextResponse result, EOSError error) {
                if (error == null) {
                    if (result != null) {
                        // As with off-street data, the listener gets the whole sorted store list
                        // after saving, not only this response.
                        InsertMunicipalContextsAsync insert = new InsertMunicipalContextsAsync(result, null, listener, true, "municipal_context");
                        insert.execute();
                    }
                } else {
                    listener.onResult(null, error);
                }
            }
        });
    }

    public void getGeoFeaturesByType(int type, final EOSParkFeatureListModelListener listener) {
        EOSRestApi.getInstance().getGeoFeatures(type, new EOSFeaturesListener() {
            @Override
            public void onResult(EOSFeatureResponse result, EOSError error) {
                if (error == null) {
                    // A null response with no error yields an empty list, so callers get null only
                    // together with an error.
                    if (result != null) {
                        new ProcessGeoFeaturesAsync(new ArrayList<EOSFeature>(Arrays.asList(result.result)), listener).execute();
                    } else {
                        listener.onResult(new ArrayList<ParkFeatureItem>(), null);
                    }
                } else {
                    listener.onResult(null, error);
                }
            }
        });
    }

    /**
     * Gets municipal context data given its token
     *
     * @param municipalContextToken
     * @param listener
     */
    public void getMunicipalContextData(final String municipalContextToken, final EOSMunicipalContextDataListener listener) {
        EOSMunicipalContextData municipalContext = municipalContextDataMap.get(municipalContextToken);
        if (municipalContext != null) {
            listener.onResult(municipalContext, null);
        } else {
            // Lookup order is the in-memory map first, then the local store, then the network. The
            // store is only trusted when it already holds some municipal contexts. When it is
            // empty, a single token is never looked up there and the full list is downloaded
            // instead.
            final boolean needsToDownloadMunis = !areMunicipalContextDataAvailable();
            if (LocalContentStore.getInstance().getMunicipalContextData(municipalContextToken) != null && !needsToDownloadMunis) {
                EOSMunicipalContextData municipalContextData = LocalContentStore.getInstance().getMunicipalContextData(municipalContextToken);
                municipalContextDataMap.put(municipalContextToken, municipalContextData);
                listener.onResult(municipalContextData, null);
            } else {
                EOSRestApi.getInstance().getMunicipalContextData(new EOSGeoDataListener() {
                    @Override
                    public void onResult(EOSMunicipalContextResponse result, EOSError error) {
                        if (error == null) {
                            if (result != null) {
                                List<EOSMunicipalContextData> municipalContextDataList = LocalContentStore.getInstance().getMunicipalContextDataList();
                                int loadedMunicipalitiesSize = municipalContextDataList.size();
                                int currentMunicipalitiesSize = result.result.length;
                                // The download is saved only when its count differs from the
                                // stored count. For example, 120 stored and 121 received triggers
                                // a save. 120 stored and 120 received with changed contents keeps
                                // the old data.
                                if (loadedMunicipalitiesSize != currentMunicipalitiesSize) {
                                    LocalContentStore.getInstance().saveMunicipalContextData(result);
                                }
                                // The answer is read back from the store rather than from the
                                // response, so it reflects whatever the store holds after the
                                // optional save above.
                                EOSMunicipalContextData municipalContextData = LocalContentStore.getInstance().getMunicipalContextData(municipalContextToken);
                                municipalContextDataMap.put(municipalContextToken, municipalContextData);
                                listener.onResult(municipalContextData, null);
                            }
                        } else {
                            HashMap<String, String> customData = new HashMap<String, String>();
                            customData.put("area", "getMunicipalContextData");
                            customData.put("error", error.getMessage());
                            customData.put("municipal token", municipalContextToken);
                            customData.put("user_account_token", getInstance().getAccountToken());
                            listener.onResult(null, error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Get municipal context given a country
     * @param country country code
     * @param listMunicipalContextDataListener
     */
    public void getAllMunicipalContextsByCountry(final String country, final EOSListMunicipalContextDataListener listMunicipalContextDataListener) {
        final boolean needsToDownloadMunis = !areMunicipalContextDataAvailable();
        if (LocalContentStore.getInstance().getMunicipalContextDataByCountry(country) != null && !needsToDownloadMunis) {
            List<EOSMunicipalContextData> municipalContextData = LocalContentStore.getInstance().getMunicipalContextDataListByCountry(country);
            listMunicipalContextDataListener.onResult(municipalContextData, null);
        } else {
            EOSRestApi.getInstance().getMunicipalContextData(new EOSGeoDataListener() {
                @Override
                public void onResult(EOSMunicipalContextResponse result, EOSError error) {
                    if (error == null) {
                        if (result != null) {
                            List<EOSMunicipalContextData> municipalContextDataList = LocalContentStore.getInstance().getMunicipalContextDataList();
                            int loadedMunicipalitiesSize = municipalContextDataList.size();
                            int currentMunicipalitiesSize = result.result.length;
                            // Same count-based rule as getMunicipalContextData: a download with
                            // the same number of contexts as the store is not saved.
                            if (loadedMunicipalitiesSize != currentMunicipalitiesSize) {
                                LocalContentStore.getInstance().saveMunicipalContextData(result);
                            }
                            List<EOSMunicipalContextData> municipalContextData = LocalContentStore.getInstance().getMunicipalContextDataListByCountry(country);
                            listMunicipalContextDataListener.onResult(municipalContextData, null);
                        }
                    } else {
                        listMunicipalContextDataListener.onResult(null, error);
                    }
                }
            });
        }
    }

    /**
     * Get the municipal context list of a country that is used for offences
     * @param country country code
     * @param listMunicipalContextDataListener The listener you should implement to get the response
     */
    public void getMunicipalContextDataForOffencesByCountry(final String country, final EOSListMunicipalContextDataListener listMunicipalContextDataListener) {
        List<EOSMunicipalContextData> municipalContextData = municipalContextDataForOffences.get(country);
        if (municipalContextData != null) {
            listMunicipalContextDataListener.onResult(municipalContextData, null);
        } else {
            final boolean needsToDownloadMunis = !areMunicipalContextDataAvailable();
            if (LocalContentStore.getInstance().getOffenceMunicipalContextDataList(country) != null && !needsToDownloadMunis) {
                List<EOSMunicipalContextData> municipalContextDataList = LocalContentStore.getInstance().getOffenceMunicipalContextDataList(country);
                municipalContextDataForOffences.put(country, municipalContextDataList);
                listMunicipalContextDataListener.onResult(municipalContextDataList, null);
            } else {
                EOSRestApi.getInstance().getMunicipalContextData(new EOSGeoDataListener() {
                    @Override
                    public void onResult(EOSMunicipalContextResponse result, EOSError error) {
                        if (error == null) {
                            if (result != null) {
                                final List<EOSMunicipalContextData> municipalContextDataList = LocalContentStore.getInstance().getMunicipalContextDataList();
                                int loadedMunicipalitiesSize = municipalContextDataList.size();
                                int currentMunicipalitiesSize = result.result.length;
                                if (loadedMunicipalitiesSize != currentMunicipalitiesSize) {
                                    // Same count-based save rule as above. The offence list for
                                    // the country is then read from the store and cached per
                                    // country, so later calls skip the store and the network.
                                    LocalContentStore.getInstance().saveMunicipalContextData(result);
                                }
                                List<EOSMunicipalContextData> municipalContextDataList2 = LocalContentStore.getInstance().getOffenceMunicipalContextDataList(country);

                                municipalContextDataForOffences.put(country, municipalContextDataList2);
                                listMunicipalContextDataListener.onResult(municipalContextDataList2, null);
                            }
                        } else {
                            listMunicipalContextDataListener.onResult(null, error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Gets base positions by belonging to a municipal context token
     *
     * @param municipalContextToken municipal context token to download base positions from
     * @param listener              called when done (or simply something wrongs happened, re check the error object).
     */
    public void getBasePositionsByMunicipalContextDataToken(final String municipalContextToken, final EOSListBasePositionInfoDataListener listener) {
        AppLogger.debug(TAG, "getBasePositionsByMunicipalContextDataToken...");
        AppLogger.info(TAG, "Municipal token: " + municipalContextToken);
        // The municipal context object is resolved first because the base position request takes
        // it as an argument rather than the bare token.
        getMunicipalContextData(municipalContextToken, new EOSMunicipalContextDataListener() {
            @Override
            public void onResult(final EOSMunicipalContextData municipalContextData, EOSError error) {
                if (error != null) {
                    HashMap<String, String> customData = new HashMap<String, String>();
                    customData.put("area", "getMunicipalContextData");
                    customData.put("error message", error.getMessage());
                    customData.put("municipal token", municipalContextToken);
                    customData.put("user_account_token", getInstance().getAccountToken());
                    AppLogger.error(TAG, "Error: " + error.getMessage());
                    listener.onResult(null, error);
                } else {
                    AppLogger.debug(TAG, "Check Base position info data by municipal token...");
                    EOSRestApi.getInstance().getBasePositionInfoDatasByMunicipalToken(municipalContextData, new EOSListBasePositionInfoDataListener() {
                        @Override
                        public void onResult(final List<EOSBasePositionInfoData> result, EOSError error) {
                            if (error == null) {
                                AppLogger.debug(TAG, "No error. Proceed...");
                                if (result != null) {
                                    AppLogger.info(TAG, "The result is not null...");
                                    new InsertBasePositionInfoDataListFromSameMunicipalContextAsync(result, listener).execute();
                                } else {
                                    HashMap<String, String> customData = new HashMap<String, String>();
                                    customData.put("area", "getBasePositionInfoDatasByMunicipalToken");
                                    customData.put("error", "The result is empty or null");
                                    customData.put("municipal token", municipalContextData.getToken());
                                    customData.put("user_account_token", getInstance().getAccountToken());
                                    AppLogger.info(TAG, "The result is empty or null...");
                                    listener.onResult(null, EOSRestApiErrorFactory.getGenericError());
                                }
                            } else if (error.getType().equals("NOT_MODIFIED")) {
                                AppLogger.info(TAG, "EOSError NOT_MODIFIED");
                                List<EOSBasePositionInfoData> localBasePositions = LocalContentStore.getInstance().getBasePositionInfoDataList(municipalContextToken);
                                buildChildrenList(localBasePositions);
                                basePositionInfoDataForMunicipalContextTokenMap.put(municipalContextToken, localBasePositions);
                                listener.onResult(localBasePositions, null);
                            } else {
                                HashMap<String, String> customData = new HashMap<String, String>();
                                customData.put("area", "getBasePositionInfoDatasByMunicipalToken");
                                customData.put("error message", error.getMessage());
                                customData.put("municipal token", municipalContextData.getToken());
                                customData.put("user_account_token", getInstance().getAccountToken());
                                AppLogger.error(TAG, "An error ocurred: " + error.getMessage());
                                listener.onResult(null, error);
                            }
                        }

                    });
                }
            }
        });
    }

    /**
     * Retrieves an specific base position given it's token.
     *
     * @param positionToken token to retrieve the data for
     * @param listener      called when done. It returns a single base position info data object
     */
    public void getBasePositionInfoDataByToken(final String positionToken, final boolean showHidden, final EOSBasePositionInfoDataListener listener) {
        // containsKey is used, so a token mapped to null would also count as cached and return
        // null.
        if (basePositionInfoDataForPositionTokenMap.containsKey(positionToken)) {
            listener.onResult(basePositionInfoDataForPositionTokenMap.get(positionToken), null);
        } else {
            // All municipal contexts are loaded before fetching the position. Its result and error
            // are ignored, and the position request is always sent afterwards.
            getAllMunicipalContextData(new EOSListMunicipalContextDataListener() {
                @Override
                public void onResult(List<EOSMunicipalContextData> result, EOSError error) {
                    EOSRestApi.getInstance().getBasePositionInfoDatasByPositionToken(positionToken, showHidden, new EOSListBasePositionInfoDataListener() {
                        @Override
                        public void onResult(List<EOSBasePositionInfoData> result, EOSError error) {
                            if (error == null) {
                                if (result != null) {
                                    if (result.isEmpty()) {
                                        // An empty server result is reported as no position and no
                                        // error. A null result is reported as a generic error
                                        // instead.
                                        listener.onResult(null, null);
                                    } else if (showHidden) {
                                        // Positions requested with showHidden are returned as
                                        // received. They are neither saved to the store nor put in
                                        // the in-memory map.
                                        listener.onResult(result.get(0), null);
                                    } else {
                                        InsertBasePositionInfoDataAsync insertAsync = new InsertBasePositionInfoDataAsync(result.get(0), new EOSBasePositionInfoDataListener() {
                                            @Override
                                            public void onResult(EOSBasePositionInfoData result, EOSError error) {
                                                // The in-memory map gets the copy re-read from the
                                                // store, keyed by its own token. The listener,
                                                // however, receives the object that was saved.
                                                EOSBasePositionInfoData refreshedData = LocalContentStore.getInstance().getBasePositionInfoData(positionToken);
                                                basePositionInfoDataForPositionTokenMap.put(refreshedData.getToken(), refreshedData);
                                                listener.onResult(result, null);
                                            }
                                        });
                                        insertAsync.execute();
                                    }
                                } else {
                                    HashMap<String, String> customData = new HashMap<String, String>();
                                    customData.put("area", "getBasePositionInfoDatasByPositionToken");
                                    customData.put("error", "The result is empty or null");
                                    customData.put("municipal token", "token");
                                    customData.put("user_account_token", getInstance().getAccountToken());
                                    AppLogger.error(TAG, "An error occurred on the base position info data. There are no results.");
                                    listener.onResult(null, EOSRestApiErrorFactory.getGenericError());
                                }
                            } else {
                                AppLogger.error(TAG, "An error occurred when retrieving base position info data by position token.");
                                listener.onResult(null, error);
                            }
                        }
                    });
                }
            });
        }
    }

    public void getBasePositionInfoDataListByTokens(final List<String> baseTokens, boolean showHidden, final EOSListBasePositionInfoDataListener listener) {
        EOSRestApi.getInstance().getBasePositionInfoDatasByPositionTokens(baseTokens, showHidden,
                new EOSListBasePositionInfoDataListener() {

                    @Override
                    public void onResult(final List<EOSBasePositionInfoData> result, EOSError error) {
                        if (error == null) {
                            List<EOSBasePositionInfoData> finalResult = result;
                            // A null result without an error is passed on as an empty list, so the
                            // listener gets null only together with an error.
                            if (result == null) {
                                finalResult = new ArrayList<>();
                            }
                            listener.onResult(finalResult, null);
                        } else {
                            HashMap<String, String> customData = new HashMap<String, String>();
                            customData.put("area", "getBasePositionInfoDataListByTokens");
                            customData.put("tokens size", Integer.toString(baseTokens.size()));
                            customData.put("user_account_token", getInstance().getAccountToken());
                            listener.onResult(null, error);
                        }
                    }

                }
        );
    }

    /**
     * Gets children information for a given position token
     *
     * @param positionToken token to look children for
     * @param listener      called when done. Will return a list of children from the position given by positionToken
     */
    public void getChildrenPositionsForToken(String positionToken, EOSListBasePositionInfoDataListener listener) {
        // Only the in-memory map is consulted, with no store or network fallback. Children exist
        // here only after buildChildrenList or getBasePositionInfoDataByToken has loaded the
        // parent. Otherwise a generic error is returned.
        EOSBasePositionInfoData parentBasePosition = basePositionInfoDataForPositionTokenMap.get(positionToken);
        if (parentBasePosition != null) {
            listener.onResult(parentBasePosition.getChildren(), null);
        } else {
            HashMap<String, String> customData = new HashMap<String, String>();
            customData.put("area", "getChildrenPositionsForToken");
            customData.put("basePositionInfoData size", Integer.toString(basePositionInfoDataForPositionTokenMap.size()));
            customData.put("positionToken", positionToken);
            customData.put("user_account_token", getInstance().getAccountToken());

            listener.onResult(null, EOSRestApiErrorFactory.getGenericError());
        }
    }

    /**
     * Retrieves news channels from server
     *
     * @param listener receives the list of news channels
     */
    public void getNewsChannels(final EOSNewsChannelsListener listener) {
        EOSRestApi.getInstance().getNewsChannels(new EOSNewsChannelsListener() {
            @Override
            public void onResult(List<EOSNewsChannel> result, EOSError error) {
                if (error == null) {
                    boolean areAnyNewsUnread = false;
                    for (EOSNewsChannel newsChannelFromServer : result) {
                        EOSNewsChannel newsChannelFromLocalDatabase = LocalContentStore.getInstance().getNewsChannel(newsChannelFromServer.getToken());
                        if (newsChannelFromLocalDatabase != null) {
                            // The stored last-seen date is copied onto the server object before
                            // anything else. Otherwise saving the server list below would replace
                            // the date kept locally.
                            newsChannelFromServer.setLastSeenDate(newsChannelFromLocalDatabase.getLastSeenDate());
                        }
                        // The unread flag is true if any channel reports being updated. It is
                        // computed after the date copy, so it uses the local last-seen date.
                        areAnyNewsUnread |= newsChannelFromServer.isUpdated();
                    }

                    // Cache the channels locally
                    LocalContentStore.getInstance().saveNewsChannels(result);
                    AccountManager.getInstance().setHasUnreadNews(areAnyNewsUnread);
                    listener.onResult(result, null);
                } else {
                    listener.onResult(null, error);
                }
            }
        });
    }

    /**
     * Stores a newsChannel in local cache and refreshes the unread news flag
     *
     * @param newsChannelFromServer the newsChannel we must update
     */
    public void updateNewsChannel(EOSNewsChannel newsChannelFromServer) {
        // The channel is saved first so the scan below over stored channels already sees its new
        // state.
        LocalContentStore.getInstance().saveNewsChannel(newsChannelFromServer);
        boolean newContentsAvailable = false;
        for (EOSNewsChannel newsChannel : LocalContentStore.getInstance().getNewsChannels()) {
            if (newsChannel.isUpdated()) {
                newContentsAvailable = true;
                break;
            }
        }
        AccountManager.getInstance().setHasUnreadNews(newContentsAvailable);
    }


    /**
     * Gets all news articles for the specified news channel.
     *
     * @param newsChannelToken token of the news channel
     * @param listener         has a list of news articles. Returns null if error
     */
    public void getNewsForChannel(String newsChannelToken, EOSNewsArticlesListener listener) {
        EOSRestApi.getInstance().getNewsForChannel(newsChannelToken, listener);
    }

    private boolean areMunicipalContextDataAvailable() {
        return LocalContentStore.getInstance().getMunicipalContextDataList() != null && !LocalContentStore.getInstance().getMunicipalContextDataList().isEmpty();
    }

    private void buildChildrenList(List<EOSBasePositionInfoData> basePositionInfoDataList) {
        if (basePositionInfoDataList != null) {
            for (EOSBasePositionInfoData basePosition : basePositionInfoDataList) {
                // Two passes are used so every parent is in the token map before any child looks
                // it up. This makes the result independent of list order. A parent loaded by an
                // earlier call is also found, because the map is shared across calls.
                basePositionInfoDataForPositionTokenMap.put(basePosition.getToken(), basePosition);
            }

            for (EOSBasePositionInfoData basePosition : basePositionInfoDataList) {
                // Positions with an empty parent token are roots. A child whose parent is in
                // neither this list nor the map is left unattached.
                if (!StringUtils.isEmpty(basePosition.getParentToken())) {
                    EOSBasePositionInfoData parentBasePosition = basePositionInfoDataForPositionTokenMap.get(basePosition.getParentToken());
                    if (parentBasePosition != null) {
                        parentBasePosition.addChild(basePosition);
                    }
                }
            }
        }
    }

    /**
     * Add a list of BasePositionInfoDataList to the corresponding BasePositionInfoDataListMap
     *
     * @param municipalContextToken Token of the municipal context data
     * @param basePositionInfoDataList
     */
    private void addBasePositionInfoDataList(String municipalContextToken, List<EOSBasePositionInfoData> basePositionInfoDataList) {
        // The first list for a context is stored as given. Later lists are merged with it below.
        if (!basePositionInfoDataForMunicipalContextTokenMap.containsKey(municipalContextToken)) {
            basePositionInfoDataForMunicipalContextTokenMap.put(municipalContextToken, basePositionInfoDataList);
        } else {
            List<EOSBasePositionInfoData> basePositionInfoDataListOld = basePositionInfoDataForMunicipalContextTokenMap.get(municipalContextToken);
            // Old and new lists are merged through a HashSet, so duplicates are judged by the
            // positions' equals and hashCode. The merged list loses its original order.
            Set<EOSBasePositionInfoData> basePositionInfoDataSet = new HashSet<>();
            basePositionInfoDataSet.addAll(basePositionInfoDataListOld);
            basePositionInfoDataSet.addAll(basePositionInfoDataList);

            List<EOSBasePositionInfoData> basePositionInfoDatas = new ArrayList<>(basePositionInfoDataSet);
            basePositionInfoDataForMunicipalContextTokenMap.put(municipalContextToken, basePositionInfoDatas);
        }
    }

    /*
    * Products section
    */

    public void getParkingProducts(EOSMunicipalContextData municipalContextData, EOSParkingProductsListener listener) {
        EOSRestProductsApi.getInstance().getParkingProducts(municipalContextData, listener);
    }

    public void prePurchaseProduct(EOSProductPurchase productPurchase, EOSProductTemplateListener listener) {
        EOSRestProductsApi.getInstance().prePurchaseProduct(productPurchase, listener);
    }

    public void purchaseProduct(EOSProductPurchase productPurchase, EOSProductTemplateListener listener) {
        EOSRestProductsApi.getInstance().purchaseProduct(productPurchase, listener);
    }

    private void getPurchasedProducts(int type, EOSProductListTemplateListener listener) {
        EOSRestProductsApi.getInstance().getPurchasedProducts(type, listener);
    }

    public void getPurchasedProductsForEmpark(EOSProductListTemplateListener listener) {
        getPurchasedProducts(1, listener);
    }

    public void getPurchasedProductsForEmparkOffStreet(EOSProductListTemplateListener listener){
        getPurchasedProducts(4, listener);
    }

    public void getHistoryOfPurchasedProductsForEmpark(EOSProductListTemplateListener listener){
        EOSRestProductsApi.getInstance().getHistoryOfPurchasedProducts(listener);
    }

    public void getPurchasedProductsForRenfe(EOSProductListTemplateListener listener) {
        getPurchasedProducts(2, listener);
    }

    public void getPurchasedProductsForAena(EOSProductListTemplateListener listener) {
        // Calls the products API directly with type 3 instead of going through
        // getPurchasedProducts.
        EOSRestProductsApi.getInstance().getPurchasedProducts(3, listener);
    }

    public void updateProductAllowedPlates(List<EOSPlateRegistration> plateRegistrationList, String productToken, EOSProductTemplateListener listener) {
        EOSRestProductsApi.getInstance().updateProductAllowedPlates(plateRegistrationList, productToken, listener);
    }

    public void getAppVersions(AppVersionCallback listener) {
        EOSRestApi.getInstance().getAppVersions(listener);
    }

    public void getPendingAccountSubscriptions(EOSAccountSubscriptionsListener listener) {
        EOSRestProductsApi.getInstance().getAccountSubscriptionsByStatus(listener);
    }

    public void cancelSubscriptionRequest(String subscriptionToken, EOSSubscriptionRequestStatus status, EOSSubscriptionRequestListener listener) {
        EOSRestProductsApi.getInstance().cancelSubscriptionRequest(subscriptionToken, status, listener);
    }

    public void updateSubscriptionAllowedPlates(List<EOSPlateRegistration> plateRegistrationList, String subscriptionToken, EOSSubscriptionListener listener) {
        EOSRestProductsApi.getInstance().updateSubscriptionAllowedPlates(plateRegistrationList, subscriptionToken, listener);
    }

    public void createSubscription(EOSSubscriptionRequest subscriptionRequest, EOSSubscriptionRequestListener listener) {
        EOSRestProductsApi.getInstance().createSubscription(subscriptionRequest, listener);
    }

    /**
     * Task used to insert a list of base position information
     */
    private class InsertBasePositionInfoDataListAsync extends AsyncTask<Void, Void, List<EOSBasePositionInfoData>> {

        private final List<EOSBasePositionInfoData> basePositionInfoDataList;
        private final EOSListBasePositionInfoDataListener listener;

        public InsertBasePositionInfoDataListAsync(List<EOSBasePositionInfoData> basePositionInfoDataList, EOSListBasePositionInfoDataListener listener) {
            this.basePositionInfoDataList = basePositionInfoDataList;
            this.listener = listener;
        }

        @Override
        protected List<EOSBasePositionInfoData> doInBackground(Void... params) {
            // Each position is saved under its own context token, so this task accepts positions
            // from mixed contexts. The listener gets the same list that was passed in.
            for (EOSBasePositionInfoData basePositionInfoData : basePositionInfoDataList) {
                LocalContentStore.getInstance().saveBasePositionInfoData(basePositionInfoData.getContextToken(), basePositionInfoData);
            }
            return basePositionInfoDataList;
        }

        @Override
        protected void onPostExecute(List<EOSBasePositionInfoData> simpleBasePositionInfoDataList) {
            super.onPostExecute(simpleBasePositionInfoDataList);
            // Runs on the main thread once every position has been saved.
            listener.onResult(simpleBasePositionInfoDataList, null);
        }
    }

    /**
     * Task used to insert list of base position info data from the same municipal context
     */
    private class InsertBasePositionInfoDataListFromSameMunicipalContextAsync extends AsyncTask<Void, Void, List<EOSBasePositionInfoData>> {

        private final List<EOSBasePositionInfoData> basePositionInfoDataList;
        private final String municipalContextToken;
        private final EOSListBasePositionInfoDataListener listener;

        public InsertBasePositionInfoDataListFromSameMunicipalContextAsync(List<EOSBasePositionInfoData> basePositionInfoDataList, EOSListBasePositionInfoDataListener listener) {
            this.basePositionInfoDataList = basePositionInfoDataList;
            // Every position is assumed to belong to the same municipal context, so the context
            // token is taken from the first element. An empty list gives a null token. The delete
            // step below still runs for that null token, and an empty list is returned.
            municipalContextToken = basePositionInfoDataList.size() > 0 ? basePositionInfoDataList.get(0).getContextToken() : null;
            this.listener = listener;
        }

        @Override
        protected List<EOSBasePositionInfoData> doInBackground(Void... params) {
            List<EOSBasePositionInfoData> basePositionInfoDataList = new ArrayList<>();
            List<EOSPointPositionInfoData> pointPositionInfoDataList = new ArrayList<>();
            // This local list shadows the field of the same name. The incoming positions are read
            // through this.basePositionInfoDataList, and this local list is what gets returned.
            List<EOSPositionInfoData> positionInfoDataList = new ArrayList<>();

            // Delete all existing base position info data
            List<EOSBasePositionInfoData> basePositionInfoDataListFromMunicipal = LocalContentStore.getInstance().getBasePositionInfoDataList(municipalContextToken);
            for (EOSBasePositionInfoData basePositionInfoData : basePositionInfoDataListFromMunicipal) {
                if (basePositionInfoData instanceof EOSPointPositionInfoData) {
                    pointPositionInfoDataList.add((EOSPointPositionInfoData) basePositionInfoData);
                } else if (basePositionInfoData instanceof EOSPositionInfoData) {
                    positionInfoDataList.add((EOSPositionInfoData) basePositionInfoData);
                }
            }
            LocalContentStore.getInstance().deletePointPositionInfoData(pointPositionInfoDataList.toArray(new EOSPointPositionInfoData[pointPositionInfoDataList.size()]));
            LocalContentStore.getInstance().deletePositionInfoData(positionInfoDataList.toArray(new EOSPositionInfoData[positionInfoDataList.size()]));

            // Now add fresh ones
            pointPositionInfoDataList.clear();
            positionInfoDataList.clear();
            // Nothing is saved when the token is null or the input is empty. The returned list
            // then stays empty.
            if (municipalContextToken != null && this.basePositionInfoDataList.size() != 0) {
                for (EOSBasePositionInfoData basePositionInfoData : this.basePositionInfoDataList) {
                    if (basePositionInfoData instanceof EOSPointPositionInfoData) {
                        pointPositionInfoDataList.add((EOSPointPositionInfoData) basePositionInfoData);
                    } else if (basePositionInfoData instanceof EOSPositionInfoData) {
                        positionInfoDataList.add((EOSPositionInfoData) basePositionInfoData);
                    }
                }

                EOSMunicipalContextData municipalContextData = LocalContentStore.getInstance().getMunicipalContextData(municipalContextToken);
                LocalContentStore.getInstance().savePointPositionInfoData(municipalContextData, pointPositionInfoDataList.toArray(new EOSPointPositionInfoData[pointPositionInfoDataList.size()]));
                LocalContentStore.getInstance().savePositionInfoData(municipalContextData, positionInfoDataList.toArray(new EOSPositionInfoData[positionInfoDataList.size()]));
                // The list is re-read from the store after saving, so the objects returned and
                // linked into parent/child trees are the stored copies, not the downloaded ones.
                basePositionInfoDataList = LocalContentStore.getInstance().getBasePositionInfoDataList(municipalContextToken);
                buildChildrenList(basePositionInfoDataList);
            }
            return basePositionInfoDataList;
        }

        @Override
        protected void onPostExecute(List<EOSBasePositionInfoData> basePositionInfoDataList) {
            super.onPostExecute(basePositionInfoDataList);
            // Only lists with more than one element are recorded in the per-context map. An empty
            // or single-element result still reaches the listener but is not cached there.
            if (basePositionInfoDataList.size() > 1) {
                addBasePositionInfoDataList(municipalContextToken, basePositionInfoDataList);
            }
            listener.onResult(basePositionInfoDataList, null);
        }
    }

    /**
     * Task used to insert base position info data
     */
    private class InsertBasePositionInfoDataAsync extends AsyncTask<Void, Void, EOSBasePositionInfoData> {

        private final EOSBasePositionInfoData basePositionInfoData;
        private final EOSBasePositionInfoDataListener listener;

        public InsertBasePositionInfoDataAsync(EOSBasePositionInfoData basePositionInfoData, EOSBasePositionInfoDataListener listener) {
            this.basePositionInfoData = basePositionInfoData;
            this.listener = listener;
        }

        @Override
        protected EOSBasePositionInfoData doInBackground(Void... params) {
            // Saved under the position's own context token. The same object is then handed to the
            // listener.
            LocalContentStore.getInstance().saveBasePositionInfoData(basePositionInfoData.getContextToken(), basePositionInfoData);
            return basePositionInfoData;
        }

        @Override
        protected void onPostExecute(EOSBasePositionInfoData simpleBasePositionInfoData) {
            super.onPostExecute(simpleBasePositionInfoData);
            // Runs on the main thread after the save has finished, so the listener can read the
            // store.
            listener.onResult(simpleBasePositionInfoData, null);
        }
    }

    /**
     * Task used to insert municipal context data
     */
    private class InsertMunicipalContextsAsync extends AsyncTask<Void, Void, List<EOSMunicipalContextData>> {

        private final EOSMunicipalContextResponse result;
        private final EOSError error;
        private final EOSListMunicipalContextDataListener listener;
        private final boolean needsToWrite;
        private final String type;

        private InsertMunicipalContextsAsync(EOSMunicipalContextResponse result, EOSError error, EOSListMunicipalContextDataListener listener, boolean needsToWrite, String type) {
            this.result = result;
            this.error = error;
            this.listener = listener;
            this.needsToWrite = needsToWrite;
            this.type = type;
        }

        @Override
        protected List<EOSMunicipalContextData> doInBackground(Void... params) {
            if (needsToWrite) {
                LocalContentStore.getInstance().saveMunicipalContextData(result);
            }
            // The result is the whole stored list sorted, regardless of which response was just
            // written.
            List<EOSMunicipalContextData> municipalContextDataList = LocalContentStore.getInstance().getMunicipalContextDataList();
            Collections.sort(municipalContextDataList);
            return municipalContextDataList;
        }

        @Override
        protected void onPostExecute(List<EOSMunicipalContextData> municipalContextDataList) {
            super.onPostExecute(municipalContextDataList);
            // The error given to the constructor is passed to the listener unchanged, next to the
            // list.
            listener.onResult(municipalContextDataList, error);
        }
    }

    /**
     * Task used to build park feature items from geo features
     */
    private class ProcessGeoFeaturesAsync extends AsyncTask<Void, Void, List<ParkFeatureItem>> {

        private final List<EOSFeature> eosFeatures;
        private final EOSParkFeatureListModelListener listener;

        public ProcessGeoFeaturesAsync(List<EOSFeature> eosFeatures, EOSParkFeatureListModelListener listener) {
            this.eosFeatures = eosFeatures;
            this.listener = listener;
        }

        @Override
        protected List<ParkFeatureItem> doInBackground(Void... params) {
            List<ParkFeatureItem> parkFeatureItems = new ArrayList<>();
            // The list always starts with a tab header item, so even when no feature qualifies the
            // result has one element.
            parkFeatureItems.add(new ParkFeatureItem(TelparkApplication.getAppContext().getString(R.string.park_closest_title_lbl), ParkFeatureItem.Type.TAB));
            for (EOSFeature eosFeature : eosFeatures) {
                try {
                    EOSMunicipalContextData municipalContextData = LocalContentStore.getInstance().getMunicipalContextData(eosFeature.getProperties().getSource().getToken());
                    // A feature is kept only if its source municipal context is already in the
                    // local store and its type is "MAIN". Features from contexts not yet
                    // downloaded are dropped.
                    if (municipalContextData != null && eosFeature.getProperties().getType().equals("MAIN")) {
                        eosFeature.setMunicipalContextData(municipalContextData);
                        parkFeatureItems.add(new ParkFeatureItem(eosFeature));
                    }
                } catch (NullPointerException ex) {
                    Crashlytics.logException(ex);
                }
            }
            return parkFeatureItems;
        }

        @Override
        protected void onPostExecute(List<ParkFeatureItem> parkFeatureItemList) {
            super.onPostExecute(parkFeatureItemList);
            listener.onResult(parkFeatureItemList, null);
        }
    }

}
