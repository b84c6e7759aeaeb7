/*
 * Shows a picker screen that lists either countries or languages and returns the tapped entry to
 * the caller as an activity result. readIntentExtras runs before super.onCreate and sets the mode
 * flags, the preselected codes and filterType. onCreate then builds either the country list, the
 * language list or a generic error. For countries, loadItems picks the source list from
 * filterType, and for codes 2 and 3 it reads stored user data through databaseManager. ItemAdapter
 * reports a tap to handleItemClick, which sets RESULT_OK with the chosen model and leaves the
 * screen.
 */
package com.solvezo.empark.presentation.country_language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.models.EOSKeyValueModel
import java.util.Locale
import javax.inject.Inject
import unnamed.AppLocales
import unnamed.BaseActivity
import unnamed.CountryAndLanguageBinding
import unnamed.CountryLanguageHelper
import unnamed.DatabaseManager
import unnamed.ScreenArgumentKey
import unnamed.ItemAdapter
import unnamed.TopBarState
import unnamed.UserMediaCountriesQuery
import unnamed.UserPaymentCountriesQuery

class CountryAndLanguageActivity : BaseActivity() {

    /**
     * showCountry is checked first, so it decides the title when both flags are set. When neither
     * is set, the title is empty.
     */
    private var toolbar: TopBarState? = TopBarState()
        .withTitle({
            when {
                showCountry -> {
                    getHostContext().getString(R.string.common_country_cell_title)
                }
                showLanguage -> {
                    getHostContext().getString(R.string.language_label)
                }
                else -> {
                    ""
                }
            }
        })
    private lateinit var binding: CountryAndLanguageBinding

    private var showCountry = false
    private var showLanguage = false
    private var selectedCountryCode: String? = null
    private var selectedLanguageCode: String? = null
    /**
     * This holds the country source code from 0 to 6 that loadItems reads. A missing extra and any
     * unknown value both give the full country list.
     */
    private var filterType : Int = 0

    /**
     * This is injected after super.onCreate and is used only by loadItems for filter types 2 and
     * 3.
     */
    @Inject
    lateinit var databaseManager : DatabaseManager

    private var adapter: ItemAdapter? = null

    override fun getToolbarConfig(): TopBarState? {
        return toolbar
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbar = toolbarConfig
    }

    override fun createContentView(): View {
        binding = CountryAndLanguageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-right exit animation runs after the base back handling, and it plays for both
        // a user back press and the return from handleItemClick.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read first, so the flags are already set if super.onCreate reads the
        // toolbar title lambda.
        readIntentExtras()
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0)
        // When both flags are set, the country list wins. When neither is set, no list is made
        // visible.
        when {
            showCountry -> {
                showCountryList()
            }
            showLanguage -> {
                showLanguageList()
            }
            else -> {
                showGenericError()
            }
        }
    }

    private fun showCountryList() {
        val keyValueList = loadItems()
        binding.headerView.setTitle(getHostContext().getString(R.string.common_select_country_label), true)
        // The preselected country code is passed so the adapter can mark it, and a tap calls
        // handleItemClick.
        adapter = ItemAdapter(
            activity = this,
            items = keyValueList,
            selectedItem = selectedCountryCode,
            itemSelected = ::handleItemClick
        )
        // Inside with, a bare adapter means the RecyclerView's property, so the activity's field
        // is qualified with this@.
        with(binding.countryList) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@CountryAndLanguageActivity)
            adapter = this@CountryAndLanguageActivity.adapter
            // Countries and languages use separate list views, and only the one in use is made
            // visible.
            setVisibility(View.VISIBLE)
        }
    }

    private fun showLanguageList() {
        val keyValueList = CountryLanguageHelper.getLanguages(activity = this)
        binding.headerView.setTitle(getHostContext().getString(R.string.account_profile_select_language_label), true)
        adapter = ItemAdapter(
            activity = this,
            items = keyValueList,
            selectedItem = selectedLanguageCode,
            itemSelected = ::handleItemClick)
        with(binding.languageList) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@CountryAndLanguageActivity)
            adapter = this@CountryAndLanguageActivity.adapter
            setVisibility(View.VISIBLE)
        }
    }

    private fun readIntentExtras() {
        // The elvis covers a null intent, and getBooleanExtra's default covers a missing key.
        showCountry = intent?.getBooleanExtra(
            ScreenArgumentKey.CHOOSE_COUNTRY.key,
            false
        ) ?: false
        showLanguage = intent?.getBooleanExtra(
            ScreenArgumentKey.CHOOSE_LANGUAGE.key,
            false
        ) ?: false
        selectedCountryCode = intent?.getStringExtra(ScreenArgumentKey.COUNTRY_CODE.key)
        selectedLanguageCode = intent?.getStringExtra(ScreenArgumentKey.LANGUAGE_CODE.key)
        filterType = intent?.getIntExtra(ScreenArgumentKey.COUNTRY_FILTER.key, 0) ?: 0
    }

    private fun loadItems(): List<EOSKeyValueModel> {
        return when (filterType) {
            // all countries
            0 -> {
                CountryLanguageHelper.getCountries()
            }
            // plate countries plus a generic plate entry
            1 -> {
                // The result comes from the plate country codes plus "others", and the generic
                // entry is appended after them, so it is always last.
                val plateCountries : MutableList<EOSKeyValueModel> = CountryLanguageHelper.getCountriesByCodes(
                    codes = AppLocales.plateCountryCodes(),
                    addOthers = true
                ).toMutableList()
                plateCountries.add(
                    EOSKeyValueModel(getString(R.string.generic), PlateType.GENERIC.name)
                )
                plateCountries
            }
            // countries of the user's stored media
            2 -> {
                filterCountries(databaseManager.query(UserMediaCountriesQuery()))
            }
            // countries of the user's stored payment methods
            3 -> {
                filterCountries(databaseManager.query(UserPaymentCountriesQuery()))
            }
            // This returns the same list as case 1 but without the generic entry.
            4 -> {
                CountryLanguageHelper.getCountriesByCodes(
                    codes = AppLocales.plateCountryCodes(),
                    addOthers = true
                )
            }
            // This returns the geo unit country codes plus "others".
            5 -> {
                CountryLanguageHelper.getCountriesByCodes(
                    codes = AppLocales.geoUnitCountryCodes(),
                    addOthers = true
                )
            }
            6 -> {
                CountryLanguageHelper.getCountriesByCodes(
                    codes = arrayOf(),
                    addOthers = false
                )
            }
            else -> {
                CountryLanguageHelper.getCountries()
            }
        }
    }

    /**
     * Every known country is compared with every given code, ignoring case. A null list yields an
     * empty result. A code listed twice, such as "ES" and "es", adds the same country twice. The
     * result follows EOSKeyValueModel's natural ordering, not the order of the codes.
     */
    private fun filterCountries(countryCodes: List<String>?): List<EOSKeyValueModel> {
        val filteredCountries = mutableListOf<EOSKeyValueModel>()
        CountryLanguageHelper.getCountries().forEach { countryCode ->
            countryCodes?.forEach {
                if (countryCode.value.lowercase(Locale.getDefault()) == it.lowercase(Locale.getDefault())) {
                    filteredCountries.add(countryCode)
                }
            }
        }
        filteredCountries.sort()
        return filteredCountries
    }


    /**
     * If both flags are set, the same model is returned under both keys. setResult comes before
     * onBackPressed because the result is delivered when the activity finishes.
     */
    private fun handleItemClick(keyValueModel: EOSKeyValueModel) {
        val intent = Intent()

        if (showCountry) {
            intent.putExtra(ScreenArgumentKey.RETURN_COUNTRY_DATA.key, keyValueModel)
        }

        if (showLanguage) {
            intent.putExtra(ScreenArgumentKey.RETURN_LANGUAGE_DATA.key, keyValueModel)
        }

        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    companion object
}
