/*
 * Runs a search screen over prebook parks and locations, and hands the chosen result back to the
 * caller as an activity result. On create it reads the query, catalog parks and user coordinates
 * from the intent, then gives the parks and coordinates to the presenter. A search runs on every
 * resume and on every text change, and the presenter answers through showResults,
 * onParkResultsLoaded and onLocationResolved. A park tap returns at once, while a location tap
 * goes to the presenter, and onLocationResolved returns its address and coordinates.
 */
package com.solvezo.empark.presentation.prebooks.map.search

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import unnamed.BaseActivity
import unnamed.ScreenArgumentKey
import unnamed.PrebooksMapSearchBinding
import unnamed.PrebooksMapSearchView
import unnamed.PrebooksPresenter
import unnamed.PrebooksSearchAdapter
import unnamed.ResultClickListener
import unnamed.SearchItemModel
import unnamed.SearchResultModel
import unnamed.SearchResultModel.LocationResultModel
import unnamed.SearchResultModel.ParkResultModel
import unnamed.TransitionType
import javax.inject.Inject

@Suppress("MagicNumber")
class PrebooksMapSearchActivity : BaseActivity(), PrebooksMapSearchView {

    @Inject
    lateinit var presenter: PrebooksPresenter
    private lateinit var binding: PrebooksMapSearchBinding

    private lateinit var searchAdapter: PrebooksSearchAdapter
    /**
     * Stays null when the extra is missing, and is passed to the presenter as it is.
     */
    private var userCoordinates: LatLngCoordinates? = null

    private var searchQuery: String? = null

    /**
     * Falls back to an empty list when the extra is absent or is not an ArrayList.
     */
    private var catalogParks: ArrayList<SearchItemModel> = arrayListOf()

    /**
     * Empty until the presenter reports loaded parks; every later search sends this latest list
     * back to the presenter.
     */
    private var parkResults: List<ParkResultModel> = emptyList()

    private val resultClickListener = object : ResultClickListener {
        override fun onItemClick(view: View, position: Int) {
            // getOrNull ignores a position outside the adapter's current items, and any other
            // model type is ignored too.
            when (val result = searchAdapter.currentItems().getOrNull(position)) {
                is LocationResultModel -> presenter.onLocationSelected(result)
                is ParkResultModel -> returnParkResult(result)
            }
        }
    }

    override fun inflateContentView(): View {
        binding = PrebooksMapSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitionsHelper().applyTransition(this, TransitionType.MODAL_ENTER)
        // Injection must come before attachView, because presenter is lateinit and reading it
        // earlier throws.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)

        // Extras are read before initViews, since the search bar shows searchQuery as its starting
        // text, and before setInitialData uses the parks.
        readIntentExtras()
        initViews()

        presenter.setInitialData(catalogParks, userCoordinates)
    }

    override fun onResume() {
        super.onResume()

        // Repeats the last stored query, for example after returning to this screen, so results
        // are rebuilt from the current state.
        presenter.search(searchQuery, parkResults, userCoordinates)
    }

    override fun onDestroy() {
        presenter.onDestroy()

        super.onDestroy()
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()

        transitionsHelper().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun showResults(models: List<SearchResultModel>) {
        searchAdapter.submitItems(models)

        // An empty model list hides the list and shows the empty view instead.
        if (models.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun onParkResultsLoaded(models: List<ParkResultModel>) {
        parkResults = models
    }

    override fun onLocationResolved(locationAddress: String, coordinates: LatLngCoordinates?) {
        val data = Intent().apply {
            putExtra(ScreenArgumentKey.PREBOOKS_LOCATION_COORDINATES.key, coordinates)
            putExtra(ScreenArgumentKey.PREBOOKS_MAP_SEARCH_QUERY.key, locationAddress)
        }

        // The address goes under the same query key as a park's display name, with coordinates
        // where a park result carries a managed id.
        setResult(Activity.RESULT_OK, data)

        // Leaves through the back path, which also applies the modal exit transition.
        doOnBackPressed()
    }

    private fun initViews() {
        setupSearchBar()
        setupRecyclerView()
    }

    private fun readIntentExtras() = with(intent) {
        searchQuery = getStringExtra(ScreenArgumentKey.PREBOOKS_MAP_SEARCH_QUERY.key)
        // API 33 and later use the typed lookup, while older versions use the deprecated untyped
        // one and keep only an ArrayList.
        catalogParks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.PREBOOKS_CATALOG_PARKS.key,
                ArrayList::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            when (val serializable = getSerializableExtra(ScreenArgumentKey.PREBOOKS_CATALOG_PARKS.key)) {
                is ArrayList<*> -> serializable
                else -> null
            }
        } as ArrayList<SearchItemModel>? ?: arrayListOf()
        // On older versions the safe cast turns a value of the wrong type into null.
        userCoordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.PREBOOKS_MAP_SEARCH_USER_COORDINATES.key,
                LatLngCoordinates::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(ScreenArgumentKey.PREBOOKS_MAP_SEARCH_USER_COORDINATES.key) as? LatLngCoordinates
        } as LatLngCoordinates?
    }

    private fun returnParkResult(park: ParkResultModel) {
        val data = Intent().apply {
            // The park's display name is sent under the query key, so the caller gets it as the
            // search text.
            putExtra(ScreenArgumentKey.GEO_CENTER_MANAGED_ID.key, park.managedId())
            putExtra(ScreenArgumentKey.PREBOOKS_MAP_SEARCH_QUERY.key, park.displayName())
        }

        setResult(Activity.RESULT_OK, data)

        doOnBackPressed()
    }

    private fun setupRecyclerView() {
        searchAdapter = PrebooksSearchAdapter(this, arrayListOf(), resultClickListener)
        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PrebooksMapSearchActivity)
            adapter = searchAdapter
        }
    }

    private fun setupSearchBar() {
        binding.searchBar.setup(
            present = searchQuery,
            onBackButtonTapped = {
                doOnBackPressed()
            },
            onTextChanged = { query ->
                searchQuery = query
                presenter.search(query, parkResults, userCoordinates)
            }
        )

        registerSearchView(binding.searchBar)
    }
}
