package com.solvezo.empark.data.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class EOSPointPositionInfoData extends EOSBasePositionInfoData {

	private static final long serialVersionUID = -841594409918301023L;

	@DatabaseField
	private String code;

	public String getCode() {
		return code;
	}

	@DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
	private EOSCoordinate coordinate;

	public EOSCoordinate getCoordinate() {
		return coordinate;
	}

	private transient float distanceFromUser = -1;

	/**
	 * Set the distance from the actual user position. This method access a transient attribute so it is not persisted by ORMLite.
	 * 
	 * @param distanceFromuser
	 */
	public void setDistanceFromUser(final float distanceFromuser) {
		this.distanceFromUser = distanceFromuser;
	}

	/**
	 * Gets the distance from the user in meters. That information must be set externally using {@link EOSPointPositionInfoData#setDistanceFromUser(float)}
	 * 
	 * @return the distance in meters or -1 if it was not set.
	 */
	public float getDistanceFromUser() {
		return this.distanceFromUser;
	}

	/**
	 * Returns true or false regarding if this instance of POI has valid geodata for being represented on a map
	 */
	@Override
	public boolean hasGeodata() {
		return this.coordinate != null && this.coordinate.isValid();
	}

	@Override
	public String getTitle() {
		return this.code;
	}

	/**
	 * Compares two objects of the same class
	 * 
	 * @param another
	 *            the object to compare with this instance.
	 * @return a negative integer if this instance is less than another, 0 if they are equal and a positive integer if this instance is greater.
	 */
	public int compareToPointPositionInfoData(final EOSPointPositionInfoData another) {
		final float myDistance = this.getDistanceFromUser();
		final float theDistance = another.getDistanceFromUser();
		return Float.compare(myDistance, theDistance);
	}
}
