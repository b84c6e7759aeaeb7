/*
 * Implements the account service by forwarding each call, arguments unchanged, to the Retrofit Api
 * client. Callers depend on the interface while the HTTP routes stay in the Api annotations. Every
 * method returns the client's Single as it is, so this class adds no mapping, retries, threading
 * or error handling of its own.
 */
package com.solvezo.empark.data.api.account;

import com.solvezo.empark.data.api.account.models.EOSAccountData;
import com.solvezo.empark.data.api.account.models.EOSAccountDetailsData;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

public final class EOSAccountService implements IEOSAccountService {

    /**
     * The only collaborator; all network work and response parsing happen in whatever built this
     * Api instance.
     */
    private final Api client;

    public EOSAccountService(@NotNull Api client) {
        this.client = client;
    }

    @Override
    @NotNull
    public Single<EOSAccountData> getAccount(@NotNull String accountToken) {
        return client.getAccount(accountToken);
    }

    @Override
    @NotNull
    public Single<EOSAccountDetailsData> getAccountDetails(@NotNull String accountToken) {
        return client.getAccountDetails(accountToken);
    }

    @Override
    @NotNull
    public Single<EOSAccountData> updateAccount(@NotNull String accountToken, @NotNull EOSAccountData accountData) {
        return client.updateAccount(accountToken, accountData);
    }

    @Override
    @NotNull
    public Single<EOSAccountDetailsData> updateAccountDetails(@NotNull String accountToken,
                                                           @NotNull EOSAccountDetailsData accountDetailsData) {
        return client.updateAccountDetails(accountToken, accountDetailsData);
    }
}
