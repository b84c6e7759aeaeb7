/*
 * Models billing details and converts them to and from JSON. Country and VAT country each exist as
 * a raw code string and as a resolved key-value model; the setters keep both in step, while
 * toJSONObject reads only the models. The fiscal ID is also held twice, as a transient string and
 * as the nested FiscalObject, and getFiscalId fills the string from the object when it is empty.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * Billing details model. This class supports JSON mapping.
 */
public class EOSBillingDetails extends EOSBaseModel {
	
	/** Class serial version ID */
	private static final long serialVersionUID = 2050167228756015429L;
	
	private static final String ACCOUNT_KEY = "account";
	private static final String ADDRESS_KEY = "address";
	private static final String CITY_KEY = "city";
	private static final String COUNTRY_KEY = "country";
	private static final String COUNTY_KEY = "county";
	private static final String FISCAL_ID_KEY = "fiscal_id";
	private static final String FISCAL_ID_TYPE_KEY = "type";
	private static final String NAME_KEY = "name";
	private static final String VAT_COUNTRY_KEY = "vat_country";
	private static final String ZIP_KEY = "zip";
	
	public String account;
	public String address;
	public String city;
	public String country;
	public String county;
	/**
	 * Marked transient; getFiscalId refills it from fiscal_id when it is null or empty.
	 */
	private transient String fiscalId;
	public String name;
	public String vat_country;
	public String zip;

	private transient EOSKeyValueModel vatCountry;
	private transient EOSKeyValueModel countryModel;
	public FiscalObject fiscal_id;
	public String type;
	
	
	public class FiscalObject implements Serializable {
		/** Class serial version ID */
		private static final long serialVersionUID = 4218509776000837587L;
		public String type;
		public String fiscal_id;
	}
	
	/**
	 * EOS Billing details empty constructor
	 */
	public EOSBillingDetails() {
		super();
		fiscalId = "";
		name = "";
		address = "";
		city = "";
		county = "";
		zip = "";
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = super.toJSONObject();
		json.put(ACCOUNT_KEY, account);
		json.put(ADDRESS_KEY, address);
		json.put(CITY_KEY, city);
		// countryModel and vatCountry must be set before this call, through the JSON constructor,
		// a setter, getCountry or getVatCountry, or these getValue calls throw.
		json.put(COUNTRY_KEY, countryModel.getValue());
		json.put(COUNTY_KEY, county);
		// The fiscal ID is written nested, with type always GENERIC, under the same fiscal_id key
		// the JSON constructor reads it back from.
		JSONObject fiscalJson = new JSONObject();
		fiscalJson.put(FISCAL_ID_TYPE_KEY, "GENERIC");
		fiscalJson.put(FISCAL_ID_KEY, fiscalId);
		json.put(FISCAL_ID_KEY, fiscalJson);
		json.put(NAME_KEY, name);
		json.put(VAT_COUNTRY_KEY, vatCountry.getValue());
		json.put(ZIP_KEY, zip);
		return json;
	}
	
	public EOSBillingDetails (JSONObject json) throws JSONException {
		super(json);
		// Only the resolved country models are stored here; the raw country and vat_country
		// strings are not filled in.
		account = json.getString(ACCOUNT_KEY);
		address = json.getString(ADDRESS_KEY);
		city = json.getString(CITY_KEY);
		county = json.getString(COUNTY_KEY);
		// A missing or null fiscal_id entry gives an empty ID; otherwise the nested object must
		// carry its own fiscal_id key.
		if (!json.isNull(FISCAL_ID_KEY))
			fiscalId = json.getJSONObject(FISCAL_ID_KEY).getString(FISCAL_ID_KEY);
		else
			fiscalId = "";
		
		if (json.isNull(NAME_KEY))
			name = "";
		else
			name = json.getString(NAME_KEY);
		zip = json.getString(ZIP_KEY);
		vatCountry = EOSKeyValueModel.vatCountryItemForValue(json.getString(VAT_COUNTRY_KEY));
		countryModel = EOSKeyValueModel.countryItemForValue(json.getString(COUNTRY_KEY));
	}

	public String getAccountToken() {
		return account;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public EOSKeyValueModel getCountry() {
		if (countryModel == null && country != null)
			this.countryModel = EOSKeyValueModel.countryItemForValue(country);
		return countryModel;
	}

	public void setCountry(EOSKeyValueModel country) {
		this.countryModel = country;
		this.country = countryModel.getValue();
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getFiscalId() {
		// Null or empty counts as unset, so the value is taken from fiscal_id.fiscal_id whenever
		// the nested object exists.
		if (StringUtils.isEmpty(fiscalId)) {
			if(fiscal_id != null) fiscalId = fiscal_id.fiscal_id;
			else fiscalId = "";
		}
		return fiscalId;
	}

	public void setFiscalId(String fiscalId) {
		this.fiscalId = fiscalId;
		// Creates the nested object on first use; its type is forced to GENERIC on every call.
		if (fiscal_id == null) {
			fiscal_id = new FiscalObject();
			fiscal_id.type = "GENERIC";
		}
		fiscal_id.fiscal_id = fiscalId;
		fiscal_id.type = "GENERIC";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EOSKeyValueModel getVatCountry() {
		if (vatCountry == null && vat_country != null)
			vatCountry = EOSKeyValueModel.vatCountryItemForValue(vat_country);
		return vatCountry;
	}

	public void setVatCountry(EOSKeyValueModel vatCountry) {
		this.vatCountry = vatCountry;
		// A null model clears the code to an empty string, whereas setCountry needs a non-null
		// model.
		this.vat_country = vatCountry != null ? vatCountry.getValue() : "";
	}
	
	public void setVatCountryCode(String vatCountry){
		// Stores both the model resolved from the code and the code itself, keeping the two views
		// of the value in step.
		this.vatCountry = EOSKeyValueModel.vatCountryItemForValue(vatCountry);
		this.vat_country = vatCountry;
	}
	
	public void setCountryCode(String country) {
		this.countryModel = EOSKeyValueModel.countryItemForValue(country);
		this.country = country;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
	
}
