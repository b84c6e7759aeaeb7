/*
 * Lists app menu sections, each holding the lowercase name that getAppMenuName returns for it.
 */
package com.solvezo.empark.data.enums;

public enum EOSMenu {
	PARKING("parking"),
	VEHICLES("vehicles"),
	OFFENCES("offences"),
	HISTORY("history"),
	NEWS("news"),
	ACCOUNT("account"),
	SUPPORT("support");

	private final String name;

	private EOSMenu(String name) {
		this.name = name;
	}


	public String getAppMenuName() {
		return name;
	}
}
