/*
 * Models one offence found by plate lookup: amount, rule, reference, fee, accepted payment method
 * types and date, all mapped to and from JSON by hand. toJSONObject writes the date back in the
 * nested shape that the JSON constructor reads.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.utils.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offence returned for a plate lookup. The date arrives nested, as {"date": {"date": text}}, and
 * is parsed into tDate; the nested DateObject field keeps the date text.
 */
public class EOSOffenceByPlate implements Serializable {
	
	public static final String BY_PLATE_PAYMENT_TYPE = "BY_PLATE";
	public static final String BY_REF_PAYMENT_TYPE = "BY_REFERENCE";
	
	private static final String AMOUNT = "amount";
	private static final String DATE = "date";
	private static final String FEE = "fee";
	private static final String OFFENSE_REFERENCE = "offense_reference";
	private static final String RULE = "rule";
	private static final String PAYMENT_METHOD_TYPES = "payment_method_types";
	
	/**
	 * Transient, so serialisation leaves it null and getTDate re-parses it from date.date; that is
	 * why the text copy is kept.
	 */
	private transient Date tDate;
	
	private static final long serialVersionUID = 6811844554014438596L;

	private double amount;
	private DateObject date;
	private EOSFareFee fee;
	private List<String> payment_method_types;
	private String offense_reference;
	private int rule;
	
	public EOSOffenceByPlate() {
		super();
	}

	public EOSOffenceByPlate(JSONObject jsonObject) throws JSONException {
		super();

		// rule, offense_reference and amount are required; a missing key throws JSONException
		// before any optional field is read.
		setRule(jsonObject.getInt(RULE));
		setOffense_reference(jsonObject.getString(OFFENSE_REFERENCE));
		setAmount(jsonObject.getDouble(AMOUNT));

		if (!jsonObject.isNull(DATE)) {
			JSONObject dateJSON = jsonObject.getJSONObject(DATE);
			setDate(new DateObject());
			// The raw text and the parsed Date are both stored, so getTDate does not parse again.
			getDate().date = dateJSON.getString(DATE);
			setTDate(DateFormatter.getInstance().parse(dateJSON.getString(DATE)));
		}

		if (!jsonObject.isNull(FEE)) {
			JSONObject feeJSON = jsonObject.getJSONObject(FEE);
			setFee(new EOSFareFee());

			// A present fee needs both "type" and "value" strings; if either is missing,
			// JSONException is thrown.
			getFee().type = feeJSON.getString("type");
			getFee().value = feeJSON.getString("value");
		}
		
		if (!jsonObject.isNull(PAYMENT_METHOD_TYPES)) {
			// An absent or null list leaves payment_method_types null.
			setPaymentMethodTypes(getPaymentMethodTypesFromJSONArray(jsonObject.getJSONArray(PAYMENT_METHOD_TYPES)));
		}
	}
	
	public JSONObject toJSONObject() throws JSONException {
		JSONObject offenceByPlateJSONObject = new JSONObject();
		// fee and date are written only when present; the other keys are always written.
		if (getFee() != null) {
			JSONObject feeJSONObject = new JSONObject();
			feeJSONObject.put("type", getFee().type);
			feeJSONObject.put("value", getFee().value);
			offenceByPlateJSONObject.put(FEE, feeJSONObject);
		}
		offenceByPlateJSONObject.put(OFFENSE_REFERENCE, getOffense_reference());
		offenceByPlateJSONObject.put(RULE, getRule());
		offenceByPlateJSONObject.put(AMOUNT, getAmount());
		offenceByPlateJSONObject.put(PAYMENT_METHOD_TYPES, getPaymentMethodTypesJSONArray());
		if (getTDate() != null) {
			JSONObject dateJSONObject = new JSONObject();
			// getTDate is used so that a date held only as text is parsed before being formatted.
			dateJSONObject.put(DATE, DateFormatter.getInstance().format(getTDate()));
			offenceByPlateJSONObject.put(DATE, dateJSONObject);
		}
		
		return offenceByPlateJSONObject;
	}
	
	/**
	 * Falls back to parsing date.date on first access when no parsed date was set, and returns null
	 * when neither is present.
	 */
	public Date getTDate() {
		if (tDate == null && this.date != null) {
			// Parses only once; later calls return the cached Date even if setDate replaces the
			// text.
			tDate = DateFormatter.getInstance().parse(this.date.date);
		}

		return tDate;
	}
	
	public void setTDate(Date date) {
		this.tDate = date;
	}
	
	public String getOffense_reference() {
		return offense_reference;
	}
	
	public void setOffense_reference(String offense_reference) {
		this.offense_reference = offense_reference;
	}
	
	public int getRule() {
		return rule;
	}
	
	public void setRule(int rule) {
		this.rule = rule;
	}
	
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public DateObject getDate() {
		return date;
	}

	public void setDate(DateObject date) {
		this.date = date;
	}

	public EOSFareFee getFee() {
		return fee;
	}

	public void setFee(EOSFareFee fee) {
		this.fee = fee;
	}
	
	/**
	 * Takes an ArrayList, the type getPaymentMethodTypesFromJSONArray builds, while the field is
	 * declared as List.
	 */
	public void setPaymentMethodTypes(ArrayList<String> paymentMethodTypes) {
		this.payment_method_types = paymentMethodTypes;
	}
	
	public List<String> getPaymentMethodTypes() {
		return payment_method_types;
	}
	
	private JSONArray getPaymentMethodTypesJSONArray() throws JSONException {
		return new JSONArray(getPaymentMethodTypes());
	}
	
	private ArrayList<String> getPaymentMethodTypesFromJSONArray(JSONArray jsonArray) throws JSONException{
		// Sized to the array length and filled in array order.
		ArrayList<String> paymentMethodTypesList = new ArrayList<String>(jsonArray.length());
		
		for (int i = 0; i < jsonArray.length(); i++) {
			paymentMethodTypesList.add(jsonArray.getString(i));
		}
		
		return paymentMethodTypesList;
	}
	
	/**
	 * Inner class holding the date text; it is Serializable so it travels with the offence.
	 */
	private class DateObject implements Serializable {
		private static final long serialVersionUID = 3138413208574114955L;

		String	date;
	}
}
