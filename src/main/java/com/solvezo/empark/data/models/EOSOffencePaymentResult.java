/*
 * Holds the outcome of an offence payment: paid amount, payment date text, offence code, plate,
 * locale and error cause or message. The status is kept as the raw offense_satus string and
 * converted through EOSOffenceStatus.getStatus on each getStatus call.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSOffenceStatus;

public class EOSOffencePaymentResult extends EOSBaseModel {

	private static final long serialVersionUID = -4395759059387997690L;

	private String offense_satus;
	private double paid_amount;
	private String error_cause;
	private String errorMessage;
	private String offense_payment_date;
	private int offence_code;
	private String plate;
	private String locale;

	public String getErrorCause() {
		return this.error_cause;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public String getOffencePaymentDate() {
		return offense_payment_date;
	}

	public double getPaidAmount() {
		return paid_amount;
	}

	public int getOffenceCode() {
		return offence_code;
	}

	public String getPlate() {
		return plate;
	}

	public String getLocale() {
		return locale;
	}
	public EOSOffenceStatus getStatus() {
		return EOSOffenceStatus.getStatus(this.offense_satus);
	}

}
