package com.solvezo.empark

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.FirebaseApp
import unnamed.AppModule
import unnamed.FirebaseFacade

/**
 * The application: builds the Dagger graph ([AppComponent]) before any screen starts.
 */
class TelparkApplication : Application() {

    /** The application context, for the classes that have no context of their own. */
    val context: Context
        get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        FirebaseFacade.initialize(this)
        component = DaggerAppComponent.factory().create(this, AppModule(this))
    }

    companion object {
        private lateinit var component: AppComponent

        /** The running application; set in [onCreate]. */
        @JvmStatic
        lateinit var instance: TelparkApplication
            private set

        /** The Dagger graph; valid once the application has been created. */
        @JvmStatic
        fun appComponent(): AppComponent = component

        /** The user setup onboarding has run to its end: sign-in no longer sends the user into it. */
        @JvmStatic
        fun onSetupFlowFinished() = component.preferences().locationProvider.setUserSetupOnboardingViewed()

        /**
         * Opens the app [packageName] when it is installed, else its store page through [urlMarket],
         * or [urlStore] in a browser when no store app takes that link. [bundleId] is not read here.
         */
        @JvmStatic
        fun openAppOrStore(activity: Activity, bundleId: String, packageName: String, urlMarket: String, urlStore: String) {
            try {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(packageName) ?: Intent(Intent.ACTION_VIEW, Uri.parse(urlMarket)))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStore)))
            }
        }
    }
}
