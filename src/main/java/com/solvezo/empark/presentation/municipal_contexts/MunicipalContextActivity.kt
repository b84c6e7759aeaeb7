/*
 * Shows a searchable list of municipal contexts for one country and returns the tapped context to
 * the caller as an activity result. onCreate injects and attaches the presenter, then initViews
 * picks the country (from the incoming context, else the default) and builds the adapter over a
 * shared list. Each onResume clears state and submits the country to the presenter, which answers
 * through showContexts; that method refills the shared list in place and sorts it. Picking another
 * country in the country picker changes the country and its input text.
 */
package com.solvezo.empark.presentation.municipal_contexts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.models.EOSKeyValueModel
import com.solvezo.empark.data.models.EOSMunicipalContextData
import javax.inject.Inject
import unnamed.TransitionType
import unnamed.BaseActivity
import unnamed.ScreenArgumentKey
import unnamed.MunicipalContextAdapter
import unnamed.MunicipalContextBinding
import unnamed.MunicipalContextPresenter
import unnamed.MunicipalContextView
import unnamed.NavigationMode
import unnamed.NavigationRequest
import unnamed.ParkListUtil
import unnamed.RegionProviderFactory
import unnamed.TopBarState
open class MunicipalContextActivity : BaseActivity(), MunicipalContextView {

    protected lateinit var binding: MunicipalContextBinding

    /**
     * Created once in initViews and handed to the adapter by reference, so showContexts refills it
     * in place rather than replacing it.
     */
    protected var contexts: MutableList<EOSMunicipalContextData>? = null
        private set

    protected var adapter: MunicipalContextAdapter? = null

    @Inject
    lateinit var presenter: MunicipalContextPresenter

    private var countryInput: EditText? = null

    /**
     * Chooses the presenter call in submitSelection and the number passed to the country picker,
     * and lets BSM-only contexts be chosen in handleItemClick.
     */
    private var chooseForOffenses = false
    protected var country: EOSKeyValueModel? = null
        private set
    private var config: TopBarState? =
        TopBarState().update({
            stringProvider().getString(R.string.common_city_cell_title)
        })

    // Receives the country chosen in the country picker
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    private fun initViews() {
        // A context passed in by the caller sets the starting country and is also given to the
        // adapter.
        var choice: EOSMunicipalContextData? =
            (intent.getSerializableExtra(ScreenArgumentKey.MUNICIPAL_CONTEXT_CHOSEN.key) as EOSMunicipalContextData?)
        if (choice != null) {
            country = EOSKeyValueModel.countryItemForValue(choice.country, RegionProviderFactory.countryList())
        }

        // whether the context is chosen for offenses
        chooseForOffenses =
            intent != null && intent.getBooleanExtra(ScreenArgumentKey.CHOOSE_MUNICIPAL_CONTEXT_FOR_OFFENSES.key, false)

        with(binding) {
            // The default country is used only when no incoming context gave one;
            // onRestoreInstanceState runs after onCreate, so a saved country replaces this value
            // before onResume submits it.
            if (country == null) {
                country = EOSKeyValueModel.countryItemForValue(
                    defaultCountryValue(),
                    RegionProviderFactory.countryList()
                )
            }

            // Kept non-null from here on so showContexts can fill it and the adapter gets a real
            // list.
            if (contexts == null) {
                contexts = arrayListOf()
            }
            // Both the field's root view and its edit text open the picker, so a tap on either
            // part works.
            inputCountry.root.setOnClickListener { view -> onCountryClicked(view) }
            countryInput =
                setupCountryInput(inputCountry.root, getString(R.string.common_country_cell_title))
                    .apply {
                        setText(country?.key)
                        setOnClickListener { view -> onCountryClicked(view) }
                    }

            search.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // The filter callback reports how many items match; a count of 0, for
                        // example a query matching no context, swaps in the empty view, and any
                        // other count shows the list.
                        adapter?.filter()?.filter(s) { resCount ->
                            if (resCount > 0) {
                                showList()
                            } else {
                                showEmpty()
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable) {}
                })
                // Hides the keyboard when the search field loses focus.
                setOnFocusChangeListener { v, hasFocus ->
                    onFocusChanged(
                        v,
                        hasFocus
                    )
                }
            }

            // Must run after contexts is set, because the adapter keeps the list it is given.
            createAdapter(choice)
            contextsList.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@MunicipalContextActivity)
                adapter = this@MunicipalContextActivity.adapter
            }
        }
    }

    /**
     * Runs on every resume, so returning from the country picker reloads contexts for the new
     * country.
     */
    private fun refreshState() {
        clearState()
        submitSelection()
    }

    override fun showContexts(contexts: List<EOSMunicipalContextData>) {
        // If contexts is still null the new data is dropped, but the list view is still shown.
        val current = this.contexts
        if (current != null) {
            current.clear()
            current.addAll(contexts)
            ParkListUtil.sortContexts(current)
            this.adapter?.updateItems(current)
        }
        showList()
    }

    override fun getToolbarConfig(): TopBarState? = config

    override fun onBackPressed() {
        super.onBackPressed()
        navigator().track(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        // The view is attached before any presenter call, and those calls only start in onResume.
        presenter.attachView(this)
        navigator().track(this, TransitionType.ACTIVITY_ENTER)
        initViews()
    }

    override fun createContentView(): View = MunicipalContextBinding.inflate(layoutInflater)
        .also { binding = it }
        .root

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the country saved in onSaveInstanceState.
        country = savedInstanceState.getSerializable(KEY_COUNTRY) as EOSKeyValueModel?
    }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when there is no country, so after a restore the field stays null.
        if (country != null) {
            outState.putSerializable(KEY_COUNTRY, country)
        }
        super.onSaveInstanceState(outState)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.config = toolbarConfig
    }

    /**
     * Open so a subclass can supply its own adapter; the callback routes item taps to
     * handleItemClick.
     */
    protected open fun createAdapter(choice: EOSMunicipalContextData?) {
        adapter = MunicipalContextAdapter(this, contexts, choice, ::handleItemClick)
    }

    override fun showEmpty() {
        binding.contextsList.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }

    private fun showList() {
        binding.contextsList.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }

    protected open fun submitSelection() {
        // Does nothing when no country is known; otherwise the offense flag picks which presenter
        // method loads contexts.
        country?.run {
            if (chooseForOffenses) {
                presenter.submitOffenseContext(this)
            } else {
                presenter.submitContext(this)
            }
        }
    }

    private fun openCountryPicker() {
        // Passes the current country value, 3 when choosing for offenses or 2 otherwise, and the
        // toolbar type from the current config.
        val builder = NavigationRequest.Builder(
            country?.value,
            if (chooseForOffenses) 3 else 2,
            TopBarState.typeOf(getToolbarConfig())
        )

        // The picked country comes back through activityLauncher
        navigator().navigate(this, builder, activityLauncher, NavigationMode.PUSH)
    }

    private fun handleItemClick(context: EOSMunicipalContextData) {
        // BSM-only contexts can be chosen only in the offenses flow; otherwise the user gets a
        // message and the screen stays open.
        if (context.isBsmOnly && !chooseForOffenses) {
            showMessage(stringProvider().getString(R.string.parking_contexts_bsm_gps_required_label))
        } else {
            val intent = Intent()

            val bundle = Bundle()
            bundle.putSerializable(ScreenArgumentKey.RETURNING_MUNICIPAL_CONTEXT.key, context)

            intent.putExtras(bundle)

            // The result holds the chosen context under RETURNING_MUNICIPAL_CONTEXT and must be
            // set before the screen is left.
            setResult(Activity.RESULT_OK, intent)
            runOnUiThread {
                // Leaves through onBackPressed so that the exit transition is tracked too.
                goBackFromUi()
            }
        }
    }

    // Constants
    companion object {
        private const val KEY_COUNTRY = "country"

        // Extension: goBackFromUi
        private fun MunicipalContextActivity.goBackFromUi() {
            onBackPressed()
        }

        // Extension: onCountryClicked
        private fun MunicipalContextActivity.onCountryClicked(v: View) {
            // Clearing the search resets the filter before a new country's contexts are loaded.
            binding.search.setText("")
            openCountryPicker()
        }

        // Extension: onFocusChanged
        private fun MunicipalContextActivity.onFocusChanged(v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                this.hideKeyboard(v)
            }
        }

        // Extension: handleActivityResult
        private fun MunicipalContextActivity.handleActivityResult(result: ActivityResult) {
            // A cancelled picker or a result without data leaves the current country unchanged.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val data: Intent? = result.data
                val country: EOSKeyValueModel? =
                    data?.getSerializableExtra(ScreenArgumentKey.RETURN_COUNTRY_DATA.key) as? EOSKeyValueModel

                country?.let {
                    // A country with the same value as the current one is ignored; a new one is
                    // shown in the input and loaded by the refresh in the next onResume.
                    if (this.country?.value != it.value) {
                        this.country = it
                        this.countryInput?.setText(it.key)
                    }
                }
            }
        }
    }
}
