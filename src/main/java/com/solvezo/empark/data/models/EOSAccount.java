package com.solvezo.empark.data.models;

import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.enums.EOSParkingMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;

/**
 * Account model. This class supports JSON mapping.
 */
public class EOSAccount extends EOSBaseModel {
	/** Class serial version ID */
	private static final long serialVersionUID = -2251627879304868531L;
	
	private static final String ACTIVE_BILLING_ACCOUNT_KEY = "activeBillingAccount";
	private static final String ACTIVE_KEY = "active";
	private static final String COUNTRY_KEY = "country";
	private static final String DEFAULT_VEHICLE_KEY = "defaultVehicle";
	private static final String EMAIL_KEY = "email";
	private static final String FISCAL_ID_KEY = "fiscalId";
	private static final String LANGUAGE_KEY = "language";
	private static final String NAME_KEY = "name";
	private static final String PARKING_MODE_VALUE_KEY = "parkingMode";
	private static final String TYPE_KEY = "type";
	private static final String USER_NAME_KEY = "username";
	private static final String VEHICLES_KEY = "vehicles";
	
	/** Account billing account */
	public EOSBillingAccount activeBillingAccount;
	
	/** Account active state */
	public  boolean active;
	
	/**  Account country short name as stored in server */
	public String country;
	
	/**  Account default vehicle */
	public EOSVehicle defaultVehicle;
	
	/**  Account email */
	public String email;
	/**  Account fiscal ID */
	public String fiscalId;
	
	 /**  Account language as stored in server */
	public String language;
	/**
	 * Not serialised. getLanguage builds it lazily from language, and setLanguage keeps the two in
	 * step.
	 */
	public transient EOSKeyValueModel languageModel;
	public  String parkingMode;
	/**  Account name */
	public String name;
	/**  Account profile type */
	public  String type;
	/**  Account username/login */
	public final String username;
	
	/**
	 * Not serialised. getCountryModel builds it lazily from country.
	 */
	public transient EOSKeyValueModel countryModel;
	public ArrayList<EOSVehicle> vehicles;
	
	/**
	 * EOS Account empty constructor
	 */
	public EOSAccount() {
		super();
		// username is final and has no setter, so an account built here keeps an empty username.
		username = "";
		name = "";
		email = "";
	}

	
	/**
	 * languageModel, countryModel and activeBillingAccount are read directly, so they must be set
	 * (for example through getLanguage and getCountryModel) before calling, or a
	 * NullPointerException is thrown.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json =  super.toJSONObject();
		json.put(ACTIVE_KEY, active);
		json.put(USER_NAME_KEY, username);
		json.put(LANGUAGE_KEY, languageModel.getValue());
		json.put(TYPE_KEY, type);
		json.put(ACTIVE_BILLING_ACCOUNT_KEY, activeBillingAccount.toJSONObject());
		// Vehicles come from AccountManager, not from the vehicles field.
		json.put(VEHICLES_KEY, getVehiclesJSONArray());
		json.put(EMAIL_KEY, email);
		json.put(FISCAL_ID_KEY, fiscalId);
		json.put(PARKING_MODE_VALUE_KEY, parkingMode);
		if (defaultVehicle != null) {
			json.put(DEFAULT_VEHICLE_KEY, defaultVehicle.toJSONObject());
		}
		else
		{
			// put with a null value would drop the key, while JSONObject.NULL keeps it as an
			// explicit null.
			json.put(DEFAULT_VEHICLE_KEY, JSONObject.NULL);
		}
		json.put(NAME_KEY, name);
		json.put(COUNTRY_KEY, countryModel.getValue());
		return json;
	}


	/**
	 * @return Is Account active
	 */
	public boolean isActive() {
		return active;
	}
	
	
	/**
	 * @return  Account username/login
	 */
	public String getUserName() {
		return username;
	}
	
	/**
	 * @return  Account language
	 */
	public EOSKeyValueModel getLanguage() {
		if(languageModel == null) {
			languageModel = EOSKeyValueModel.languageItemForValue(TelparkApplication.getAppContext(), language);
		}
		return languageModel;
	}


	/**
	 * @return  Account type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return  Account billing account
	 */
	public EOSBillingAccount getActiveBillingAccount(){
		return activeBillingAccount;
	}

	/**
	 * @return Get the account vehicles list
	 */
	public List<EOSVehicle> getVehicles() {
		// Reads the shared AccountManager list, so the vehicles field has no effect here.
		return AccountManager.getInstance().getVehicles();
	}

	/**
	 * Returns a JSONArray representation for the account vehicles list
	 *
	 * @return vehicle's JSONArray
	 * @throws JSONException
	 */
	private JSONArray getVehiclesJSONArray() throws JSONException {
		JSONArray array = new JSONArray();
		for (EOSVehicle item : this.getVehicles()) {
			array.put(item.toJSONObject());
		}
		return array;
	}

	/**
	 * @return  Account email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return  Account fiscal ID
	 */
	public String getFiscalId() {
		return fiscalId;
	}
	
	/** @return Parking mode value as stored in server */
	public String getParkingModeValue() {
		return parkingMode;
	}

	/**
	 * @param defaultVehicle Update account default vehicle
	 */
	public void setDefaultVehicle(EOSVehicle defaultVehicle) {
		this.defaultVehicle = defaultVehicle;
	}

	/**
	 * @return Account default vehicle
	 */
	public EOSVehicle getDefaultVehicle() {
		return defaultVehicle;
	}

	/**
	 * @return  Account name
	 */
	public String getName() {
		// A null name is stored back as empty, so later reads of the field also see empty.
		if(name == null) name = "";
		return name;
	}
	
	public EOSKeyValueModel getCountryModel() {
		if(countryModel == null) {
			countryModel = EOSKeyValueModel.countryItemForValue(country);
		}
		return countryModel;
	}

	/**
	 * @param name Update account name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @param email Update account email
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	
	/**
	 * @param language Update account language
	 */
	public void setLanguage(EOSKeyValueModel language) {
		this.languageModel = language;
		// Keeps the raw language string in step with the model. A null argument throws.
		this.language = languageModel.getValue();
	}
	
	/**
	 * @param country Update account country
	 */
	public void setCountryModel(EOSKeyValueModel country) {
		this.countryModel = country;
		// Keeps the raw country string in step with the model. A null argument throws.
		this.country = countryModel.getValue();
	}


	/**
	 * @return Get the account's parking mode
	 */
	public EOSParkingMode getParkingMode() {
		// VALUE and START_STOP match case-insensitively, and any other text yields
		// ParkingModeValue. A null parkingMode throws.
		if (parkingMode.equalsIgnoreCase("VALUE")) return EOSParkingMode.ParkingModeValue;
		else if (parkingMode.equalsIgnoreCase("START_STOP")) return EOSParkingMode.ParkingModeStartAndStop;
		else
			return EOSParkingMode.ParkingModeValue;
	}
}
