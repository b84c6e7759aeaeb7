/*
 * Holds the details of one offence: several amounts, plate, locale, expiration text and a status.
 * Only reference has a setter; every other field is read through its getter.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSOffenceStatus;

public class EOSOffenceInformation extends EOSBaseModel {

	private static final long serialVersionUID = 6811844554014438596L;

	private String reference;
	private String status;
	private double infractionAmount;
	private double paidAmount;
	private double unpaidAmount;
	private double totalVehicleDebtAmount;
	private String locale;
	private String plate;
	private double amount;
	/**
	 * Kept as text; no date parsing happens in this class.
	 */
	private String expirationDate; 

	public EOSOffenceStatus getStatus() {
		// The raw status string is converted on each call by EOSOffenceStatus.getStatus.
		return EOSOffenceStatus.getStatus(this.status);
	}

	public double getInfractionAmount() {
		return infractionAmount;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public double getUnpaidAmount() {
		return unpaidAmount;
	}

	public double getTotalVehicleDebtAmount() {
		return totalVehicleDebtAmount;
	}

	public String getLocale() {
		return locale;
	}

	public String getPlate() {
		return plate;
	}

	public double getAmount() {
		return amount;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}
