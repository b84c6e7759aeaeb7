/*
 * An ORMLite table row for a news channel with name, type and last-modified date. A locally set
 * lastSeenDate is used to tell whether the channel changed since then.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.utils.DateFormatter;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class EOSNewsChannel extends EOSBaseModel {

	private static final long serialVersionUID = 6016546284718250764L;

	@DatabaseField
	private String Name;

	@DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
	private EOSNewsDate last_modifed;

	@DatabaseField
	private String type;

	@DatabaseField(canBeNull = true)
	private Date lastSeenDate;

	public String getName() {
		return Name;
	}

	public String getType() {
		return type;
	}

	public boolean isUpdated() {
		// True when either date is missing or when the parsed modification date is later: a
		// modification at 10:00 seen at 09:00 gives true, and equal times give false.
		return lastSeenDate == null ||
				last_modifed == null ||
				DateFormatter.getInstance().parse(last_modifed.getDate()).compareTo(lastSeenDate) > 0;
	}

	public void setLastSeenDate(Date date) {
		lastSeenDate = date;
	}

	public Date getLastSeenDate() {
		return lastSeenDate;
	}
}
