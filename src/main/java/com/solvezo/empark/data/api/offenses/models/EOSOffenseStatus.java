/*
 * Enumerates offense statuses and maps status strings onto them through the Companion's getStatus.
 * Matching ignores case, and fixed values are returned for empty or unrecognised input.
 */
package com.solvezo.empark.data.api.offenses.models;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.apache.commons.lang3.StringUtils;
import kotlin.text.StringsKt;

public enum EOSOffenseStatus {
    ACTIVE,
    INVALID,
    EXPIRED,
    PAID,
    ERROR;

    /**
     * These literals are compared in getStatus, and each equals its constant's name.
     */
    private static final String STATUS_ACTIVE = "ACTIVE";
    private static final String STATUS_INVALID = "INVALID";
    private static final String STATUS_EXPIRED = "EXPIRED";
    private static final String STATUS_PAID = "PAID";
    private static final String STATUS_ERROR = "ERROR";

    public static final class Companion {
        private Companion() {
            super();
        }

        @NotNull
        public final EOSOffenseStatus getStatus(@NotNull String status) {
            // Null or zero-length input yields INVALID instead of throwing.
            if (StringUtils.isEmpty(status)) {
                return EOSOffenseStatus.INVALID;
            } else if (StringsKt.equals(status, EOSOffenseStatus.STATUS_ACTIVE, true)) {
                return EOSOffenseStatus.ACTIVE;
            } else if (StringsKt.equals(status, EOSOffenseStatus.STATUS_INVALID, true)) {
                return EOSOffenseStatus.INVALID;
            } else if (StringsKt.equals(status, EOSOffenseStatus.STATUS_EXPIRED, true)) {
                return EOSOffenseStatus.EXPIRED;
            } else if (StringsKt.equals(status, EOSOffenseStatus.STATUS_PAID, true)) {
                return EOSOffenseStatus.PAID;
            } else if (StringsKt.equals(status, EOSOffenseStatus.STATUS_ERROR, true)) {
                return EOSOffenseStatus.ERROR;
            } else {
                return EOSOffenseStatus.ERROR;
            }
        }

        /**
         * The marker argument is ignored; the enum passes null to create its single Companion.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);
}
