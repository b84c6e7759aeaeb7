package com.solvezo.empark.common.coremaps.cocoahero.android.geojson;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;

public class Ring extends PositionList {

  private static final long serialVersionUID = -7341723067059042133L;


  public Ring() {

    super();

  }


  public Ring(final JSONArray coordinates) {

    super(coordinates);

  }

  
  public Ring(final double[][] coordinates) {

    super(coordinates);

  }


  /**
   * If we don't already have a closed linear ring,
   * this method will close the ring by repeating the
   * head position at the tail of the list of positions.
   * <em>Coordinates are <b>not</b> translated or rewound as
   * [reversed] in the GeoJSON specification.</em>
   */
  public void close() {

    // Appends the head only when isLinearRing() reports false, so a second call leaves an already
    // passing ring unchanged.
    if (!this.isLinearRing()) {

      this.addPosition(this.getHead());

    }

  }

  
	protected Ring(Parcel in) {
		super(in);
	}

	/**
	 * Parcelable requires this public static CREATOR; it rebuilds a Ring through the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<Ring> CREATOR = new Parcelable.Creator<Ring>() {
	    @Override
	    public Ring createFromParcel(Parcel in) {
	        return new Ring(in);
	    }

	    @Override
	    public Ring[] newArray(int size) {
	        return new Ring[size];
	    }
	};

}
