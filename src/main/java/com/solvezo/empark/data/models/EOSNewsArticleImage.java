/*
 * Holds an image's location and description text as ORMLite columns, exposed only through getters.
 */
package com.solvezo.empark.data.models;

import com.j256.ormlite.field.DatabaseField;

public class EOSNewsArticleImage extends EOSBaseModel {

	private static final long serialVersionUID = 5406803511411112598L;

	@DatabaseField
	private String location;

	@DatabaseField
	private String description;

	public String getLocation() {
		return location;
	}

	public String getDescription() {
		return description;
	}
}
