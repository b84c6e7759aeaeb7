package com.solvezo.empark.data.api.vehicles;

import com.solvezo.empark.data.api.vehicles.models.EOSVehicle;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import unnamed.c61;
import unnamed.l61;
import unnamed.m61;
import retrofit2.http.Path;
import unnamed.sq0;
import unnamed.x51;
import unnamed.y51;

/**
 * Manager for all API Vehicular requests.
 */
public interface IEOSVehiclesService {
    /**
     * Api task requests to the account service.
     */
    public interface Api {

        /**
         * All four paths hard-code the v1.0 segment and never read VERSION, so a version change
         * means editing these strings as well as both VERSION constants.
         */
        @c61("api/v1.0/accounts/{account_token}/vehicles")
        @NotNull
        Single<List<EOSVehicle>> getVehicles(@Path("account_token") @NotNull String accountToken);

        @l61("api/v1.0/accounts/{account_token}/vehicles")
        @NotNull
        Single<EOSVehicle> addVehicle(@Path("account_token") @NotNull String accountToken,
                                   @x51 @NotNull EOSVehicle vehicle);

        /**
         * Update and remove share the per-vehicle path: vehicleToken picks the vehicle within the
         * account named by accountToken.
         */
        @m61("api/v1.0/accounts/{account_token}/vehicles/{vehicle_token}")
        @NotNull
        Single<EOSVehicle> updateVehicle(@Path("account_token") @NotNull String accountToken,
                                      @Path("vehicle_token") @NotNull String vehicleToken,
                                      @x51 @NotNull EOSVehicle vehicle);

        /**
         * Unlike add and update, this returns sq0 rather than an EOSVehicle.
         */
        @y51("api/v1.0/accounts/{account_token}/vehicles/{vehicle_token}")
        @NotNull
        Single<sq0> removeVehicle(@Path("account_token") @NotNull String accountToken,
                               @Path("vehicle_token") @NotNull String vehicleToken);


    }

    /**
     * Gets the vehicle's details information.
     *
     * @param accountToken
     *            - the session token being used
     */
    @NotNull
    Single<List<EOSVehicle>> getVehicles(@NotNull String accountToken);

    /**
     * Adds a vehicle to an account
     *
     * @param vehicle
     *            - The Vehicular information
     * @param accountToken
     *            - the session token being used
     */
    @NotNull
    Single<EOSVehicle> addVehicle(@NotNull String accountToken, @NotNull EOSVehicle vehicle);

    /**
     * @param vehicle
     *            - The Vehicular information
     * @param accountToken
     *            - the session token being used
     * @param vehicleToken
     *            - the vehicle token being used
     */
    @NotNull
    Single<EOSVehicle> updateVehicle(@NotNull String accountToken,
                                  @NotNull String vehicleToken,
                                  @NotNull EOSVehicle vehicle);

    /**
     * @param vehicleToken
     *            - the vehicle token being used
     * @param accountToken
     *            - account token
     */
    @NotNull
    Single<sq0> removeVehicle(@NotNull String accountToken, @NotNull String vehicleToken);

    /**
     * Holds the API version constant.
     */
    final class Companion {
        /**
         * Private, so INSTANCE is the only Companion.
         */
        private Companion() {}

        /**
         * A separate literal from the interface-level VERSION below; the two must be kept equal by
         * hand.
         */
        @NotNull
        public static final String VERSION = "v1.0";
        static final Companion INSTANCE = new Companion();
    }

    @NotNull
    static final String VERSION = "v1.0";
    /**
     * Companion singleton.
     */
    // Qualified because the field name hides the nested class name.
    @NotNull
    static final Companion Companion = IEOSVehiclesService.Companion.INSTANCE;
}
