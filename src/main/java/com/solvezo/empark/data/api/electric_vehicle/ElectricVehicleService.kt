/*
 * Fulfils IElectricVehicleService by passing each call to the annotated Api client and returning
 * its Single unchanged. Two calls reshape their input first: getChargingStations splits a
 * GeoRegion into three query values, and searchChargingStationsV2 converts its request with
 * toBody() before posting it. No caching, retry or scheduling is added here, so error handling and
 * threading belong to whoever subscribes.
 */
package com.solvezo.empark.data.api.electric_vehicle

import com.solvezo.empark.data.api.common.models.GeoRegion
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStartRequest
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSearchRequest

internal class ElectricVehicleService(private val client: IElectricVehicleService.Api) :
    IElectricVehicleService {

    override fun getChargingPointByCode(code: String) = client.getChargingPointByCode(code)

    override fun getChargingSession(chargingSessionId: String) =
        client.getChargingSession(chargingSessionId)

    override fun getChargingSessionStatus(chargingSessionId: String) =
        client.getChargingSessionStatus(chargingSessionId)

    override fun getChargingStationDetails(chargingStationId: String) =
        client.getChargingStationDetails(chargingStationId)

    /**
     * The region is flattened into query parameters. For example, centre (40.4, -3.7) with radius
     * 500 becomes latitude=40.4, longitude=-3.7 and radius=500. Radius is passed on as the Int
     * that Api declares.
     */
    override fun getChargingStations(geoRegion: GeoRegion) =
        client.getChargingStations(
            geoRegion.coordinates.lat,
            geoRegion.coordinates.lng,
            geoRegion.radius
        )

    override fun getFilters() = client.getFilters()

    override fun searchChargingStations(term: String) = client.searchChargingStations(term)

    override fun searchChargingStationsV2(request: ChargingStationSearchRequest) =
        client.searchChargingStationsV2(request.toBody())

    /**
     * Unlike the V2 search, the start request is posted as the body without any conversion.
     */
    override fun startSession(request: ChargingSessionStartRequest) = client.startSession(request)

    override fun stopSession(chargingSessionId: String) = client.stopSession(chargingSessionId)
}
