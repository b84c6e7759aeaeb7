/*
 * Adds a rule number and a payment document token to an offence payment. Unlike the inherited
 * final fields, these two can be changed later through setters.
 */
package com.solvezo.empark.data.models;

public class EOSOffencePaymentByPlate extends EOSOffencePayment {
	private int rule;
	private String payment_document_token;
	
	public EOSOffencePaymentByPlate(double amount, String context, String reference, String payment_mode, int rule, String payment_document_token) {
		super(amount, context, reference, payment_mode);
		setRule(rule);
		setPaymentDocumentToken(payment_document_token);
	}
	
	public int getRule() {
		return rule;
	}
	
	public void setRule(int rule) {
		this.rule = rule;
	}
	
	public String getPaymentDocumentToken() {
		return payment_document_token;
	}
	
	public void setPaymentDocumentToken(String payment_document_token) {
		this.payment_document_token = payment_document_token;
	}
}
