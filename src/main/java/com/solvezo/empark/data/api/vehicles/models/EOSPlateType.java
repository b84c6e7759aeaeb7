/*
 * Plate types keyed by country code, with a lenient lookup in Companion that maps any unrecognised
 * name to GENERIC instead of throwing.
 */
package com.solvezo.empark.data.api.vehicles.models;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Country type
 */
public enum EOSPlateType {
    ES,
    PT,
    GENERIC;

    public final static class Companion {
        private Companion() {
        }


        @NotNull
        public final EOSPlateType safeValueOf(@NotNull String country) {
            Intrinsics.checkNotNullParameter(country, "country");
            // GENERIC is the fallback because valueOf needs the exact, case-sensitive constant
            // name, so "es" or "FR" throws and the catch keeps GENERIC.
            EOSPlateType type = GENERIC;
            try {
                type = EOSPlateType.valueOf(country);
            } catch (java.lang.IllegalArgumentException e) {
                // unknown country: keep GENERIC
            }
            return type;
        }

        public Companion(DefaultConstructorMarker ou) {
            this();
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);
}
