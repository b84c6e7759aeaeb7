/*
 * Holds one purchase of a product: the product token, an optional start moment, positions and
 * plates. The JSON constructor fills only what the payload carries, while toJSONObject builds the
 * outgoing object from the product token, plates, start date and payment document token; callers
 * set that last token through its setter before sending.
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

public class EOSProductPurchase implements Serializable {

	private static final long serialVersionUID = -3628107536984509731L;

	private static final String PRODUCT_TOKEN = "product_token";
	private static final String POSITION_TOKENS = "position_tokens";
	private static final String PLATES = "plates";
	private static final String AT = "at";
	private static final String DATE_KEY = "date";
	private static final String PAYMENT_DOCUMENT_TOKEN_KEY = "payment_document_token";


	private String product_token;
	private List<String> position_tokens;
	private List<EOSPlateRegistration> plates;
	private DateObject at;
	/**
	 * Parsed start moment; because it is transient, Java serialization of the purchase does not
	 * carry it.
	 */
	private transient Date atDate;

	public String payment_document_token;


	/**
	 * Leaves every field null, for callers that fill the purchase through setters before calling
	 * toJSONObject.
	 */
	public EOSProductPurchase() {}
	
	public EOSProductPurchase(JSONObject jObject) throws JSONException {
		
		// product_token is the only required key; getString throws JSONException if it is absent.
		setProduct_token(jObject.getString(PRODUCT_TOKEN));
		
		// isNull is true both for a missing key and for an explicit JSON null, so the date,
		// positions and plates stay null in either case; an empty array gives an empty list
		// instead.
		if (!jObject.isNull(AT)){
			JSONObject jObjectAt = jObject.getJSONObject(AT);		
			setAtDate(DateFormatter.getInstance().parseDate(jObjectAt.getString(DATE_KEY)));
		}
		
		if (!jObject.isNull(POSITION_TOKENS)) {		
			setPosition_tokens(new ArrayList<String>());		
			JSONArray jArray = jObject.getJSONArray(POSITION_TOKENS);
			for (int i = 0; i < jArray.length(); i++) {
				getPosition_tokens().add(jArray.getString(i));
			}
		}
		
		if (!jObject.isNull(PLATES)) {		
			setPlates(new ArrayList<EOSPlateRegistration>());
			JSONArray jArray = jObject.getJSONArray(PLATES);
			for (int i = 0; i < jArray.length(); i++) {				
				// Each array element must be a JSON object; it is handed to EOSPlateRegistration
				// to parse.
				getPlates().add(new EOSPlateRegistration(jArray.getJSONObject(i)));
			}
		}
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(PRODUCT_TOKEN, this.getProduct_token());
		jsonObject.put(PLATES, this.getPlates());		
		JSONObject jObjectAt = new JSONObject();
		// The date goes out nested as {"at": {"date": ...}}, the same shape the constructor reads.
		jObjectAt.put(DATE_KEY, DateFormatter.getInstance().formatDate(this.getAtDate()));
		jsonObject.put(AT, jObjectAt);				
		jsonObject.put(PAYMENT_DOCUMENT_TOKEN_KEY, this.payment_document_token);		
		return jsonObject;
	}
	
	public List<String> getPosition_tokens() {
		return position_tokens;
	}

	public void setPosition_tokens(List<String> position_tokens) {
		this.position_tokens = position_tokens;
	}

	public List<EOSPlateRegistration> getPlates() {
		return plates;
	}

	public void setPlates(List<EOSPlateRegistration> plates) {
		this.plates = plates;
	}

	public DateObject getAt() {
		return at;
	}

	public void setAt(DateObject at) {
		this.at = at;
	}

	public String getProduct_token() {
		return product_token;
	}

	public void setProduct_token(String product_token) {
		this.product_token = product_token;
	}


	public Date getAtDate() {
		return atDate;
	}

	public void setAtDate(Date atDate) {
		this.atDate = atDate;
	}

	public String getPaymentDocumentToken() { return this.payment_document_token; }
	public void setPaymentDocumentToken(String paymentDocumentToken) { this.payment_document_token = paymentDocumentToken; }


	private class DateObject implements Serializable {
		private static final long serialVersionUID = 4858366583005550831L;
		String date;
	}

}
