package com.solvezo.empark

import android.app.Application
import unnamed.AppModule

/**
 * The application: builds the Dagger graph ([AppComponent]) before any screen starts.
 */
class TelparkApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.factory().create(this, AppModule(this))
    }

    companion object {
        private lateinit var component: AppComponent

        /** The Dagger graph; valid once the application has been created. */
        @JvmStatic
        fun appComponent(): AppComponent = component
    }
}
