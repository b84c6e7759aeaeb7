/*
 * Flattens a parking session into display fields: dates, vehicle, zone label, city and a
 * currency-formatted cost. The constructors read these from the session and its position info.
 * City and cost stay null unless the position info carries municipal data. The from method builds
 * a view model for another session. It takes dates and cost from that session and a given
 * currency, but reuses this instance's vehicle, zone and city.
 */
package com.solvezo.empark.presentation.shared.model;

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSession;
import com.solvezo.empark.data.api.vehicles.models.EOSVehicle;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.utils.CurrencyFormats;

import java.io.Serializable;
import java.util.Date;

public class ParkingDetailViewModel implements Serializable {

    private static final long serialVersionUID = -2707739739044934195L;

    public Date startDate;

    public Date endDate;

    public String cost;

    public EOSParkingSession session;

    public EOSVehicle vehicle;

    public String zone;

    public String city;

    public ParkingDetailViewModel(){}

    /**
     * Delegates with the session's own position info, so the session must be non-null because it
     * is dereferenced before delegating.
     */
    public ParkingDetailViewModel(EOSParkingSession session) {
        this(session, session.getPositionInfo());
    }

    public ParkingDetailViewModel(EOSParkingSession session, EOSBasePositionInfoData positionInfo) {
        this.session = session;
        startDate = session.getStartDate();
        endDate = session.getEndDate();
        // The session must have a plate registration; a null one throws here.
        vehicle = session.getPlateRegistration().getVehicle();

        // With no position info, zone, city and cost are all left null.
        if (positionInfo != null) {
            // Parking zone name
            zone = positionInfo.getDescription() != null && !positionInfo.getDescription().isEmpty() ? positionInfo.getDescription() : positionInfo.getTitle();

            // City and cost
            EOSMunicipalContextData municipalContextData = positionInfo.getMunicipalContextData();
            // Cost is formatted only here, because the currency comes from the municipal data.
            if (municipalContextData != null) {
                city = municipalContextData.getName();
                updateCost(session.getCostTimePair().getCost(), municipalContextData.getCurrency());
            }
        }
    }

    /**
     * Picks the formatter for the currency code and formats the amount into the cost string.
     */
    private void updateCost(Double amount, String currency) {
        cost = (CurrencyFormats.forCurrency(currency).format(amount));
    }

    /**
     * Instance method, not a factory: the vehicle, zone and city of the result come from this
     * object, not from the session argument.
     */
    public ParkingDetailViewModel from(EOSParkingSession session, String currency) {
        ParkingDetailViewModel viewModel = new ParkingDetailViewModel();

        viewModel.session = session;
        viewModel.startDate = session.getStartDate();
        viewModel.endDate = session.getEndDate();
        // Copied from this instance rather than read from the new session's plate registration.
        viewModel.vehicle = vehicle;
        viewModel.zone = zone;
        viewModel.city = city;

        viewModel.updateCost(session.getCostTimePair().getCost(), currency);
        return viewModel;
    }
}
