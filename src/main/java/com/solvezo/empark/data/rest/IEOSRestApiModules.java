/*
 * Declares one call that looks up context tokens for a list of modules, with the results returned
 * to the listener as an EOSModuleContexts array.
 */
package com.solvezo.empark.data.rest;

import com.solvezo.empark.data.enums.EOSModule;
import com.solvezo.empark.data.models.context.EOSModuleContexts;
import com.solvezo.empark.data.rest.api.listeners.EOSRestApiResponseListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IEOSRestApiModules {
    void getContextTokensForModules(
            @NotNull List<? extends EOSModule> modules,
            @NotNull EOSRestApiResponseListener<EOSModuleContexts[]> listener);
}
