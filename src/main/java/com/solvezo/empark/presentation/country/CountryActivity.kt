/*
 * Shows a list of countries and returns the one the user taps to the calling screen as an activity
 * result. On creation it reads a country code and a filter from the intent, injects the presenter,
 * attaches itself as the view and hands the filter to the presenter. When the presenter calls
 * showCountries, the list is bound to a new adapter. A tap puts the chosen model into a result
 * intent under RETURN_COUNTRY_DATA, sets RESULT_OK and exits with the exit transition.
 */
package com.solvezo.empark.presentation.country

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.models.EOSKeyValueModel
import javax.inject.Inject
import unnamed.ActivityCountryBinding
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.CountriesView
import unnamed.CountryPresenterContract
import unnamed.KeyValueAdapter
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class CountryActivity : BaseActivity(), CountriesView {

    /**
     * Null when the intent has no COUNTRY_CODE extra; it is passed unchanged to each adapter built
     * in showCountries.
     */
    private var countryCode: String? = null
    /**
     * Defaults to 0 both when the intent is null and when the extra is absent.
     */
    private var countryFilter: Int = 0
    private var countryAdapter: KeyValueAdapter? = null

    @Inject
    lateinit var presenter: CountryPresenterContract
    private var toolbarConfig: TopBarState? = TopBarState()
            .update({ localizedContext.getString(R.string.common_country_cell_title) })

    private lateinit var binding: ActivityCountryBinding

    override fun createContentView(): View {
        binding = ActivityCountryBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun readIntentExtras() {
        countryCode = this.intent?.getStringExtra(ScreenArgumentKey.COUNTRY_CODE.key)
        countryFilter = this.intent?.getIntExtra(ScreenArgumentKey.COUNTRY_FILTER.key, 0) ?: 0
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun applyInsets() {
        // Both lists get bottom padding for the system insets, whichever one is showing.
        binding.countriesRecyclerView.applyPaddingInsets(BoundKind.BOTTOM)
        binding.languagesRecyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    /**
     * Each call builds a fresh adapter and replaces the previous one, so calling it again rebinds
     * the whole list.
     */
    override fun showCountries(countries: List<EOSKeyValueModel>) {
        binding.toolbar.setStandardHeader(localizedContext.getString(R.string.common_select_country_label), true)

        countryAdapter = KeyValueAdapter(this, countries, countryCode, ::handleItemClick)

        binding.countriesRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@CountryActivity)
            adapter = countryAdapter
            visibility = View.VISIBLE
        }
    }

    private fun handleItemClick(selectedValue: EOSKeyValueModel) {
        val returnIntent = Intent()
        // The model goes into the intent as an extra, so the caller must read it back under the
        // same RETURN_COUNTRY_DATA key.
        returnIntent.putExtra(ScreenArgumentKey.RETURN_COUNTRY_DATA.key, selectedValue)
        setResult(Activity.RESULT_OK, returnIntent)
        // The result is set before exiting, so the caller sees RESULT_OK; leaving without a tap
        // never reaches this path.
        onActivityExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so both fields already hold their values before
        // any base-class setup runs.
        readIntentExtras()
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)


        // Injection must come before any use of presenter, because reading a lateinit property
        // before it is set throws UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)

        // The view is attached first, so the presenter already holds this view when it receives
        // the filter.
        presenter.attachView(this)
        presenter.setCountryFilter(countryFilter)
    }

    companion object
}
