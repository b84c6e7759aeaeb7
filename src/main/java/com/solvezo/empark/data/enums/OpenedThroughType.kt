/*
 * Enumerates opening sources with an optional string label; NONE's label is null.
 */
package com.solvezo.empark.data.enums

enum class OpenedThroughType(val label: String?) {
	HOME("home"),
	OPTIONS("more_options"),
	NONE(null);
}
