/*
 * Clears viewed-promotion token data from AppPreferences when it is present; the static
 * removeDataIfNeeded delegates to the Companion instance.
 */
package com.solvezo.empark.data.api.promotions.models;

import org.jetbrains.annotations.NotNull;

import unnamed.AppPreferences;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewedPromotionTokensDataMigration {
    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final void removeDataIfNeeded() {
        Companion.removeDataIfNeeded();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void removeDataIfNeeded() {
            // Skips clearing when the presence check reports nothing stored, so no write happens
            // in that case.
            if (!AppPreferences.getInstance().isViewedPromotionTokensDataPresent()) {
                return;
            }
            AppPreferences.getInstance().clearViewedPromotionTokens();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
