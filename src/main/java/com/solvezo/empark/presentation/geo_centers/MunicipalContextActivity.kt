/*
 * Lets the user pick a geo center for a chosen country from a searchable list, and returns the
 * pick to the caller as the activity result. initViews reads the intent to decide the starting
 * country and whether the pick is for offenses. It also wires the country field to a country
 * picker and the search box to the adapter's name filter. onResume then asks the presenter for the
 * country's geo centers, and the list is filled through showGeoCenters. A country chosen in the
 * picker comes back through resultLauncher and is kept across recreation in the saved instance
 * state; subclasses can replace the adapter and the request through the open members.
 */
package com.solvezo.empark.presentation.geo_centers

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.models.EOSKeyValueModel
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.ClientTokenProvider
import unnamed.GeoCenterPresenterContract
import unnamed.EntityHelper
import unnamed.GeoCenterAdapter
import unnamed.GeoCenterViewModel
import unnamed.GeoCentersView
import unnamed.NavigationMode
import unnamed.ScreenArgumentKey
import unnamed.SelectMunicipalContextBinding
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.removeDiacritics

open class MunicipalContextActivity : BaseActivity(), GeoCentersView {

    @Inject
    lateinit var presenter: GeoCenterPresenterContract

    /**
     * The country whose geo centers are requested. Its key is the text shown in the country field;
     * its value is what change checks and the picker use.
     */
    private var selectedCountry: EOSKeyValueModel? = null

    /**
     * Read from the intent in initViews. It lets GPS-requiring centers be selected, picks which
     * presenter call requestGeoCenters makes, and changes the number sent to the country picker.
     */
    private var chooseForOffenses = false

    /**
     * The list handed to the adapter at construction and on each updateItems; showGeoCenters
     * clears and refills it in place rather than replacing it.
     */
    private var geoCenters: MutableList<GeoCenterViewModel>? = null
    private var geoCenterAdapter: GeoCenterAdapter? = null


    private var toolbarConfig: TopBarState? = TopBarState().update(title = {
        stringProvider().getString(R.string.common_city_cell_title)
    })

    // region Views

    protected lateinit var binding: SelectMunicipalContextBinding
    private var countryEditText: EditText? = null

    // endregion

    private val resultLauncher =
            ActivityResultHelper.register(this) { resultCode, data ->
                if (resultCode == RESULT_OK && data != null) {
                    val key = ScreenArgumentKey.RETURN_COUNTRY_DATA.key
                    val selectedCountry = data.let { data ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getSerializableExtra(key, EOSKeyValueModel::class.java)
                        } else {
                            data.getSerializableExtra(key) as? EOSKeyValueModel
                        }
                    }
                    if (selectedCountry != null &&
                            this.selectedCountry?.value != selectedCountry.value) {
                        this.selectedCountry = selectedCountry
                        countryEditText?.setText(selectedCountry.key)
                    }
                }
            }

    /**
     * Read-only access for subclasses; it is null until setupAdapter runs in initViews.
     */
    protected val adapter: GeoCenterAdapter?
        get() = geoCenterAdapter

    /**
     * Receives the geo center preselected in the intent, which may be null. The recycler view and
     * the search filter both read geoCenterAdapter, so an override has to assign it.
     */
    protected open fun setupAdapter(selectedGeoCenter: GeoCenterViewModel?) {
        geoCenterAdapter = GeoCenterAdapter(this, geoCenters, selectedGeoCenter, ItemClickReference(this))
    }

    /**
     * Example: when picking for parking, a center for which EntityHelper.requiresGps is true shows
     * an error and the screen stays open; with chooseForOffenses set, the same center is returned.
     */
    private fun handleItemClick(selectedGeoCenter: GeoCenterViewModel) {
        // Unless choosing for offenses, geo centers that require GPS cannot be selected
        if (EntityHelper.requiresGps(selectedGeoCenter) && !chooseForOffenses) {
            showError(stringProvider().getString(R.string.parking_contexts_bsm_gps_required_label))
            return
        }

        // Return the selected geo center to the caller
        val resultIntent = Intent()
        val bundle = Bundle()
        bundle.putSerializable(ScreenArgumentKey.RETURNING_GEO_CENTER.key, selectedGeoCenter)
        resultIntent.putExtras(bundle)
        setResult(RESULT_OK, resultIntent)
        runOnUiThread { onBackPressed() }
    }

    private fun reloadGeoCenters() {
        showLoading()
        requestGeoCenters()
    }

    private fun openCountryPicker() {
        // The number sent to the picker depends only on chooseForOffenses. It is passed along with
        // the current country's value (null if none) and the type read from the toolbar config.
        val modulesMask = if (chooseForOffenses) 3 else 2

        val defaultCountry = TopBarState.typeOf(getToolbarConfig())
        val configuration = ActivityRoutes.CountryDestination(selectedCountry?.value, modulesMask, defaultCountry)
        navigator().navigateForResult(this, configuration, resultLauncher, NavigationMode.PUSH)
    }

    private fun initViews() {
        val intent = intent

        // Obtain the selected geo center
        val geoCenter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { intent.getSerializableExtra(ScreenArgumentKey.GEO_CENTER_CHOSEN.key, GeoCenterViewModel::class.java) } else { intent.getSerializableExtra(ScreenArgumentKey.GEO_CENTER_CHOSEN.key) as? GeoCenterViewModel }
        if (geoCenter != null) {
            // Get the country of the chosen geo center
            this.selectedCountry = EOSKeyValueModel.countryItemForValue(geoCenter.country, ClientTokenProvider.countryCodes())
        }

        // Determine if the selected geo center is for parking or for offenses
        this.chooseForOffenses = intent != null && intent.getBooleanExtra(ScreenArgumentKey.CHOOSE_GEO_CENTER_FOR_OFFENSES.key, false)

        // Falls back to the device locale's country, looked up in the same country code list. The
        // result may still be null, in which case requestGeoCenters makes no request.
        if (this.selectedCountry == null) {
            this.selectedCountry = EOSKeyValueModel.countryItemForValue(localeManager.getCountry(), ClientTokenProvider.countryCodes())
        }

        // Created before setupAdapter so that the adapter receives a list rather than null.
        if (geoCenters == null) {
            geoCenters = ArrayList()
        }

        // region Country header

        val modalOnClickListener = View.OnClickListener { onClearClicked() }

        val countryInputLayout = binding.countryInput
        val clearButton = countryInputLayout.root
        clearButton.setOnClickListener(modalOnClickListener)

        val inputLayout = binding.countryInput.root
        val countryEditText = setupInputField(inputLayout, getString(R.string.common_country_cell_title))
        countryEditText.setText(this.selectedCountry?.key)
        // Set on click listener on country natural edit
        countryEditText.setOnClickListener(modalOnClickListener)

        this.countryEditText = countryEditText
        // endregion
        // region Search list

        binding.searchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, addedCount: Int) {
                // The filter listener's count of matching items decides between the list and the
                // no-results label, so clearing the query over a non-empty list shows the list
                // again.
                adapter?.getNameFilter()?.filter(charSequence) { count ->
                    if (count > 0) {
                        showList()
                    } else {
                        showEmptyState()
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding.searchBox.setOnFocusChangeListener { view, hasFocus -> onSearchFocusChanged(view, hasFocus) }

        // endregion
        // region Geo center list

        setupAdapter(geoCenter)

        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = geoCenterAdapter

        // endregion
    }

    private fun onClearClicked() {
        // The search text is cleared every time the picker opens, whatever is picked afterwards.
        binding.searchBox.setText("")
        //Open the countries list activity
        openCountryPicker()
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            hideKeyboard(view)
        }
    }

    private fun showList() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.noResultsLabel.visibility = View.GONE
    }

    override fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.noResultsLabel.visibility = View.VISIBLE
    }

    /**
     * Offenses use showCurrentCountry and parking uses hideCurrentCountry. With no selected
     * country, no request is made.
     */
    protected open fun requestGeoCenters() {
        val selectedCountry = this.selectedCountry
        if (selectedCountry != null) {
            if (chooseForOffenses) {
                presenter.showCurrentCountry(selectedCountry)
            } else {
                presenter.hideCurrentCountry(selectedCountry)
            }
        }
    }

    // region GeoCentersView methods

    override fun showGeoCenters(geoCenters: List<GeoCenterViewModel>) {
        // Refills the existing list in place, sorts it by name ignoring diacritics, and pushes it
        // to the adapter. showList runs in every case, including an empty result or a null list.
        val gc = this.geoCenters
        if (gc != null) {
            gc.clear()
            gc.addAll(geoCenters)

            // Sort the geo centers alphabetically (ignoring diacritic chars)
            if (gc.size > 1) {
                gc.sortWith(GeoCenterNameComparator())
            }

            adapter?.updateItems(gc)
        }
        showList()
    }

    // endregion

    //region BaseActivity methods

    override fun createContentView(): View {
        binding = SelectMunicipalContextBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(toolbar: TopBarState?) {
        toolbarConfig = toolbar
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onBackPressed() {
        super.onBackPressed()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        initViews()
    }

    public override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Runs after onCreate, so a country saved before recreation replaces the one initViews derived
     * from the intent or the locale. If nothing was saved under the key, selectedCountry becomes
     * null.
     */
    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)

        this.selectedCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("country", EOSKeyValueModel::class.java)
        } else {
            bundle.getSerializable("country") as? EOSKeyValueModel
        }
    }

    /**
     * Reloads on every resume, including the return from the country picker, so the list matches
     * the current selectedCountry.
     */
    override fun onResume() {
        super.onResume()

        reloadGeoCenters()
    }

    /**
     * Stored only when set, under the same key that onRestoreInstanceState reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val selectedCountry = this.selectedCountry
        if (selectedCountry != null) {
            outState.putSerializable("country", selectedCountry)
        }
        super.onSaveInstanceState(outState)
    }

    //endregion

    // region Reference classes

    private class ItemClickReference(private val receiver: MunicipalContextActivity) : (GeoCenterViewModel) -> Unit {
        /**
         * Function object given to the adapter; it forwards each item click to handleItemClick.
         */
        override fun invoke(p1: GeoCenterViewModel) {
            receiver.handleItemClick(p1)
        }

    }

    class GeoCenterNameComparator : Comparator<GeoCenterViewModel> {
        /**
         * Example: "Ávila" is compared as "Avila" and sorts before "Badajoz". compareValues then
         * applies the strings' natural, case-sensitive order.
         */
        override fun compare(o1: GeoCenterViewModel, o2: GeoCenterViewModel): Int {
            return compareValues(o1.name.removeDiacritics(), o2.name.removeDiacritics())
        }
    }

    // endregion

    /**
     * The country input's text field, its hint set to [label]; the country picker fills it.
     */
    private fun setupInputField(inputLayout: View, label: String): EditText =
        inputLayout.findViewById<EditText>(R.id.input_field).apply { hint = label }

    private companion object
}
