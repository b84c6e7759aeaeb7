/*
 * Wraps the list of offences returned for a plate, parsing each entry of "plate_offenses" with
 * EOSOffenceByPlate's JSON constructor.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EOSOffenceByPlateData implements Serializable {
	
	private static final String PLATE_OFFENSES = "plate_offenses";
	
	private static final long serialVersionUID = 6811844554014438596L;

	private List<EOSOffenceByPlate> plate_offenses;
	
	public EOSOffenceByPlateData() {
		super();
	}

	public EOSOffenceByPlateData(JSONObject jsonObject) throws JSONException {
		super();

		// A missing or null key leaves the list null rather than empty, while an empty array gives
		// an empty list.
		if (!jsonObject.isNull(PLATE_OFFENSES)) {
			setPlate_offenses(new ArrayList<EOSOffenceByPlate>());
			JSONArray plateOffensesJSONArray = jsonObject.getJSONArray(PLATE_OFFENSES);

			for (int index = 0; index < plateOffensesJSONArray.length(); index++) {
				// Entries are parsed in array order, and the first entry missing a required key
				// aborts the whole constructor with JSONException.
				getPlate_offenses().add(new EOSOffenceByPlate(plateOffensesJSONArray.getJSONObject(index)));
			}
		}
	}
	
	public JSONObject toJSONObject() throws JSONException {
		JSONObject offenceByPlateJSONObject = new JSONObject();
		// The list object is put as it stands, without calling EOSOffenceByPlate.toJSONObject on
		// its entries.
		offenceByPlateJSONObject.put(PLATE_OFFENSES, getPlate_offenses());
		
		return offenceByPlateJSONObject;
	}

	public List<EOSOffenceByPlate> getPlate_offenses() {
		return plate_offenses;
	}

	public void setPlate_offenses(List<EOSOffenceByPlate> plate_offenses) {
		this.plate_offenses = plate_offenses;
	}
}
