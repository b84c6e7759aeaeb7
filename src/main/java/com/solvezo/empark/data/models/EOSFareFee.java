/*
 * Holds a fare fee as a type string and a value string; the constants name three type tags.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;

public class EOSFareFee implements Serializable {
	
	/** Class serial version ID */
	private static final long serialVersionUID = -7123765277886708842L;
	public static final String TYPE_GENERIC = "GENERIC";
	public static final String TYPE_PERCENTAGE = "PERCENTAGE";
	public static final String TYPE_CONSTANT = "CONSTANT";
	
	public String type;
	public String value;
	
}
