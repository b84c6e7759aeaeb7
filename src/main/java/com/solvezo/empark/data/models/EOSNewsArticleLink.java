/*
 * Holds a link and its title, each an ORMLite column, exposed only through getters.
 */
package com.solvezo.empark.data.models;

import com.j256.ormlite.field.DatabaseField;

public class EOSNewsArticleLink extends EOSBaseModel {

	private static final long serialVersionUID = -9016670883149612966L;

	@DatabaseField
	private String link;

	@DatabaseField
	private String title;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
