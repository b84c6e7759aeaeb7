/*
 * Declares the account API in two layers. The nested Api interface carries Retrofit annotations
 * that map each call to an HTTP route under api/v1.0, and the outer methods mirror it with plain
 * signatures for callers. Reads use GET and updates use PUT on the same paths. The account token
 * is substituted into the {account_token} segment, and update data is sent as the request body.
 */
package com.solvezo.empark.data.api.account;

import com.solvezo.empark.data.api.account.models.EOSAccountData;
import com.solvezo.empark.data.api.account.models.EOSAccountDetailsData;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import io.reactivex.Single;

public interface IEOSAccountService {
    interface Api {
        /**
         * The path resolves against the Retrofit base URL, so token abc gives
         * api/v1.0/accounts/abc.
         */
        @GET("api/" + VERSION + "/accounts/{account_token}")
        @NotNull
        Single<EOSAccountData> getAccount(@Path("account_token") @NotNull String accountToken);

        /**
         * Same path plus /details, returning the separate details model instead of the account
         * model.
         */
        @GET("api/" + VERSION + "/accounts/{account_token}/details")
        @NotNull
        Single<EOSAccountDetailsData> getAccountDetails(@Path("account_token") @NotNull String accountToken);

        @PUT("api/" + VERSION + "/accounts/{account_token}")
        @NotNull
        Single<EOSAccountData> updateAccount(@Path("account_token") @NotNull String accountToken,
                                          @Body @NotNull EOSAccountData accountData);

        @PUT("api/" + VERSION + "/accounts/{account_token}/details")
        @NotNull
        Single<EOSAccountDetailsData> updateAccountDetails(@Path("account_token") @NotNull String accountToken,
                                                        @Body @NotNull EOSAccountDetailsData accountDetailsData);
    }

    @NotNull
    Single<EOSAccountData> getAccount(@NotNull String accountToken);
    @NotNull
    Single<EOSAccountDetailsData> getAccountDetails(@NotNull String accountToken);
    @NotNull
    Single<EOSAccountData> updateAccount(@NotNull String accountToken, @NotNull EOSAccountData accountData);
    @NotNull
    Single<EOSAccountDetailsData> updateAccountDetails(@NotNull String accountToken,
                                                    @NotNull EOSAccountDetailsData accountDetailsData);

    /**
     * Interface fields are implicitly public static final, which makes this a compile-time
     * constant usable in the annotation strings above; changing it moves every account route at
     * once.
     */
    @NotNull
    String VERSION = "v1.0";
}
