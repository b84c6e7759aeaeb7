/*
 * A map search screen that supplies BaseMapSearchActivity with the presenter injected under the
 * name catalog_map_search_presenter.
 */
package com.solvezo.empark.presentation.catalog.search

import android.os.Bundle
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import javax.inject.Named
import unnamed.BaseMapSearchActivity
import unnamed.ParkSearchContract

class CatalogMapSearchActivity : BaseMapSearchActivity() {

    @Inject
    @field:Named("catalog_map_search_presenter")
    lateinit var presenter: ParkSearchContract

    override fun providePresenter(): ParkSearchContract = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate means the lateinit presenter is already set if the base
        // class requests it during its own onCreate.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
    }
}
