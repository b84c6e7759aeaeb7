/*
 * Forwards each of the four vehicle calls to the injected Api client with its arguments unchanged
 * and returns the client's Single as is. The client builds and runs the HTTP request, and the
 * subscriber receives the result or error. Before forwarding, each argument is passed to su0.e
 * together with its parameter name.
 */
package com.solvezo.empark.data.api.vehicles;

import com.solvezo.empark.data.api.vehicles.models.EOSVehicle;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import unnamed.sq0;
import unnamed.su0;

/**
 * Manager for all API Vehicular requests.
 */
public final class EOSVehiclesService implements IEOSVehiclesService {
    /**
     * Set once in the constructor and shared by all four methods, so swapping the client changes
     * where every call goes.
     */
    private final IEOSVehiclesService.Api client;

    public EOSVehiclesService(@NotNull IEOSVehiclesService.Api client) {
        su0.e(client, "client");
        this.client = client;
    }

    @Override
    @NotNull
    public Single<List<EOSVehicle>> getVehicles(@NotNull String accountToken) {
        su0.e(accountToken, "accountToken");
        return client.getVehicles(accountToken);
    }

    @Override
    @NotNull
    public Single<EOSVehicle> addVehicle(@NotNull String accountToken, @NotNull EOSVehicle vehicle) {
        su0.e(accountToken, "accountToken");
        su0.e(vehicle, "vehicle");
        return client.addVehicle(accountToken, vehicle);
    }

    @Override
    @NotNull
    public Single<EOSVehicle> updateVehicle(@NotNull String accountToken, @NotNull String vehicleToken, @NotNull EOSVehicle vehicle) {
        su0.e(accountToken, "accountToken");
        su0.e(vehicleToken, "vehicleToken");
        su0.e(vehicle, "vehicle");
        return client.updateVehicle(accountToken, vehicleToken, vehicle);
    }

    @Override
    @NotNull
    public Single<sq0> removeVehicle(@NotNull String accountToken, @NotNull String vehicleToken) {
        su0.e(accountToken, "accountToken");
        su0.e(vehicleToken, "vehicleToken");
        // The sq0 result type comes straight from Api.removeVehicle and is not mapped here.
        return client.removeVehicle(accountToken, vehicleToken);
    }
}
