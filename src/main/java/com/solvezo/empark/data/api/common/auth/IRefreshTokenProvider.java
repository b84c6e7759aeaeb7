/*
 * Contract for obtaining fresh user auth data synchronously: it either returns non-null data or
 * throws.
 */
package com.solvezo.empark.data.api.common.auth;

import com.solvezo.empark.data.api.auth.models.EOSUserAuthData;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface IRefreshTokenProvider {

    @NotNull
    EOSUserAuthData refresh() throws RefreshTokenFailedException, IOException;
}
