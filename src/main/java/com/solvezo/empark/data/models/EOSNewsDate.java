/*
 * Wraps a date string; it is Serializable so it can sit in SERIALIZABLE columns.
 */
package com.solvezo.empark.data.models;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class EOSNewsDate implements Serializable {

	private static final long serialVersionUID = 9001193956180656346L;

	@DatabaseField
	private String date;

	public String getDate() {
		return date;
	}
}
