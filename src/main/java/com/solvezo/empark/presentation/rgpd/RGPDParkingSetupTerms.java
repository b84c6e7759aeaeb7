/*
 * A terms screen built on RGPDWebView that supplies its own return schema and adds enter and exit
 * transitions. Back presses step through web history before closing the screen.
 */
package com.solvezo.empark.presentation.rgpd;

import android.os.Bundle;

import com.solvezo.empark.utils.BuildUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.NullChecks;
import unnamed.TransitionHelper;

/**
 * Clase que muestra los Términos y Condiciones de la configuración del aparcamiento.
 */
public final class RGPDParkingSetupTerms extends RGPDWebView {
    @Override
    @NotNull
    protected String getReturnSchema() {
        String parkingSetupTermsReturnSchema = BuildUtils.getParkingSetupTermsReturnSchema();
        // Rejects a null schema, since the override is declared @NotNull; the message names the
        // call that produced it.
        NullChecks.checkNotNull(parkingSetupTermsReturnSchema, "Configuration.getParkingSetupTermsReturnSchema()");
        return parkingSetupTermsReturnSchema;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history and only closes the activity when there is no
        // earlier page.
        if (RGPDWebView.getWebView(this).canGoBack()) {
            RGPDWebView.getWebView(this).goBack();
        } else {
            super.onBackPressed();
        }
        // Runs after either branch, so the exit transition is also applied when only going back a
        // page.
        TransitionHelper.applyExitTransition(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after the base setup has run.
        TransitionHelper.applyEnterTransition(this);
    }
}
