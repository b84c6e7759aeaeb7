/*
 * Map search screen that gets its presenter by field injection from the application component and
 * hands it to the base activity through providePresenter.
 */
package com.solvezo.empark.presentation.shared.map_search

import android.os.Bundle

import com.solvezo.empark.TelparkApplication

import javax.inject.Inject
import javax.inject.Named

import unnamed.BaseMapSearchActivity
import unnamed.ParkSearchContract

class DefaultMapSearchActivity : BaseMapSearchActivity() {

    /**
     * Filled by the app component with the binding registered under this name.
     */
    @Inject
    @field:Named("default_map_search_presenter")
    lateinit var presenter: ParkSearchContract

    /**
     * Returns the injected field; a call before the injection in onCreate throws, because the
     * lateinit field is still unset.
     */
    override fun providePresenter(): ParkSearchContract {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so the presenter is already set if the base class asks for
        // it while creating.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
    }
}
