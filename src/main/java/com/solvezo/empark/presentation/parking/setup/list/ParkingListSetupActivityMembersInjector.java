/*
 * Static methods that each store one dependency in one field of a ParkingListSetupActivity, typed
 * to that activity through K41. Each call overwrites the field with exactly the object passed, so
 * the order of calls does not matter, but all must run before the activity uses its dependencies.
 */
package com.solvezo.empark.presentation.parking.setup.list;

import unnamed.VehiclesProcess;
import unnamed.PreferenceStores;
import unnamed.K41;
import unnamed.ParkingPassRepository;
import unnamed.ParkingSessionApi;
import unnamed.BiometricsController;
import unnamed.PaymentMethodsFacade;
import unnamed.FeatureFlagProvider;
import unnamed.PositionRepository;
import unnamed.ParkingPassContract;
import unnamed.LocalNotificationScheduler;
import unnamed.ErrorMessageFormatter;

/**
 * Assigns each dependency of ParkingListSetupActivity to its field. A field receives exactly the
 * type given here whatever its name suggests: analyticsTracker gets a FeatureFlagProvider and
 * featureFlags a PreferenceStores. Changing a field's type therefore means changing the matching
 * method too. These must run before the activity reads any of these fields.
 */
public final class ParkingListSetupActivityMembersInjector implements K41<ParkingListSetupActivity> {

    public static void injectParkingNotifier(ParkingListSetupActivity instance, LocalNotificationScheduler dependency) {
        // Plain assignment with no null check: a null dependency leaves the field null and the
        // activity fails only when it uses it.
        instance.parkingNotifier = dependency;
    }

    public static void injectAuthGate(ParkingListSetupActivity instance, BiometricsController dependency) {
        instance.authGate = dependency;
    }

    public static void injectErrorMapper(ParkingListSetupActivity instance, ErrorMessageFormatter dependency) {
        instance.errorMapper = dependency;
    }

    public static void injectAnalyticsTracker(ParkingListSetupActivity instance, FeatureFlagProvider dependency) {
        // The FeatureFlagProvider is stored under the analytics name, so code in the activity that
        // reads analyticsTracker is working with a FeatureFlagProvider.
        instance.analyticsTracker = dependency;
    }

    public static void injectPositionService(ParkingListSetupActivity instance, PositionRepository dependency) {
        instance.positionService = dependency;
    }

    public static void injectPassRepository(ParkingListSetupActivity instance, ParkingPassRepository dependency) {
        instance.passRepository = dependency;
    }

    public static void injectSessionService(ParkingListSetupActivity instance, ParkingSessionApi dependency) {
        instance.sessionService = dependency;
    }

    public static void injectPaymentMethodSelector(ParkingListSetupActivity instance, PaymentMethodsFacade dependency) {
        instance.paymentMethodSelector = dependency;
    }

    public static void injectFeatureFlags(ParkingListSetupActivity instance, PreferenceStores dependency) {
        instance.featureFlags = dependency;
    }

    public static void injectSetupPresenter(ParkingListSetupActivity instance, ParkingPassContract dependency) {
        // setupPresenter receives a ParkingPassContract, not a presenter class.
        instance.setupPresenter = dependency;
    }

    public static void injectConfigProvider(ParkingListSetupActivity instance, VehiclesProcess dependency) {
        // configProvider receives a VehiclesProcess. If the field's declared type changes, this
        // signature must change with it.
        instance.configProvider = dependency;
    }
}
