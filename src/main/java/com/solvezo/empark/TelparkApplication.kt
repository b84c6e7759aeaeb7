package com.solvezo.empark

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.content.Context
import com.google.firebase.FirebaseApp
import unnamed.AnalyticsReporter
import unnamed.AppModule
import unnamed.SdkConfigurator
import unnamed.configureSdk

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
        AnalyticsReporter.init(this)
        component = DaggerAppComponent.factory().create(this, AppModule(this))
        SdkConfigurator.configureSdk(this, component.sdkConfiguration())
        component.pushNotificationHandler().initialize(this)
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
        fun onSetupFlowFinished() = component.preferences().sessionPreferences.setUserSetupOnboardingViewed()

        /**
         * Opens the installed app of [packageName]; without it, its store page ([urlMarket]), or the
         * store's web page ([urlStore]) where no store app answers. [bundleId] names the same app on
         * the store.
         */
        @JvmStatic
        fun openAppOrStore(activity: Activity, bundleId: String, packageName: String, urlMarket: String, urlStore: String) {
            val launch = activity.packageManager.getLaunchIntentForPackage(packageName)
            if (launch != null) return activity.startActivity(launch)
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlMarket)))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStore)))
            }
        }
    }
}
