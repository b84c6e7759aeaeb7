/*
 * Immutable payment request for one offence, with amount, context, offence reference and payment
 * mode fixed in the constructor.
 */
package com.solvezo.empark.data.models;

public class EOSOffencePayment {

	private final double amount;
	private final String context;
	private final String offense_reference;
	private final String payment_mode;

	public EOSOffencePayment(double amount, String context, String reference, String payment_mode) {
		this.amount = amount;
		this.context = context;
		// The reference parameter is stored as offense_reference.
		this.offense_reference = reference;
		this.payment_mode = payment_mode;
	}

	public double getAmount() {
		return amount;
	}

	public String getContext() {
		return context;
	}

	public String getOffense_reference() {
		return offense_reference;
	}

	public String getPayment_mode() {
		return payment_mode;
	}

}
