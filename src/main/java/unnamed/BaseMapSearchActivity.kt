/*
 * Runs a modal search screen whose presenter comes from the subclass through providePresenter().
 * onCreate applies the enter transition, injects, attaches the view and reads the intent extras.
 * Only then does it build the views and fire the first search, because setup and search read the
 * fields those extras fill. The presenter answers through showModels, which fills either the list
 * or the empty state, and through showExternalResult. Every exit path sets RESULT_OK with the
 * current search text, plus the chosen point or external result when there is one, before the
 * modal exit transition.
 */
package unnamed

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable

abstract class BaseMapSearchActivity : BaseActivity(), LocationSearchView {

    private lateinit var binding: ActivityMapSearchBinding
    private lateinit var searchAdapter: SearchAdapter
    /**
     * Called anew at every use rather than stored here, so attachView, each search, item taps and
     * onDestroy each reach whatever instance it returns at that moment.
     */
    abstract fun providePresenter(): ParkSearchContract
    private var hintText: String? = null
    private var poiHeader: String? = null
    private var initialQuery: String? = null
    private var userCoordinates: LatLngCoordinates? = null
    private var poiAuxData: Serializable? = null

    private val itemClickListener = object : ItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // getOrNull turns an out-of-range position into null. Non-Item rows and other model
            // types fall through the when below and do nothing.
            val model = searchAdapter.items.getOrNull(position)
            // External results go back to the presenter, which may later call showExternalResult;
            // parking entries close the screen directly.
            when (val searchModel = (model as? SearchModel.Item)?.model) {
                is ExternalSearchResult -> providePresenter().handleExternalResult(searchModel)
                is ParkingInterface -> returnResult(searchModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        TelparkApplication.appComponent().inject(this)
        providePresenter().attachView(this)
        readIntentExtras()
        setupViews()
        // A missing query extra becomes an empty string, so a search always runs when the screen
        // opens.
        providePresenter().search(
            searchQuery = initialQuery.orEmpty(),
            userCoordinates = userCoordinates,
            pointsOfInterestAuxData = poiAuxData,
            pointsOfInterestHeader = poiHeader
        )
    }

    private fun readIntentExtras() {
        hintText = intent.getStringExtra(ScreenArgumentKey.MAP_SEARCH_HINT_TEXT.key)
        poiHeader = intent.getStringExtra(ScreenArgumentKey.MAP_SEARCH_POINTS_OF_INTEREST_HEADER.key)
        initialQuery = intent.getStringExtra(ScreenArgumentKey.MAP_SEARCH_QUERY.key)
        // On API 33 and above the typed overload is used. Below that, the deprecated call plus a
        // safe cast leaves null when the extra is absent or of another type.
        userCoordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.MAP_SEARCH_USER_COORDINATES.key, LatLngCoordinates::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.MAP_SEARCH_USER_COORDINATES.key) as? LatLngCoordinates
        }
        poiAuxData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.MAP_SEARCH_POINTS_OF_INTEREST_AUX_DATA.key, Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.MAP_SEARCH_POINTS_OF_INTEREST_AUX_DATA.key)
        }
    }

    /**
     * Leaving without a pick still reports RESULT_OK, carrying only the current search text.
     */
    override fun onActivityExit() {
        val result = Intent().apply {
            putExtra(ScreenArgumentKey.MAP_SEARCH_QUERY.key, binding.searchBar.getInputText())
        }
        setResult(RESULT_OK, result)
        exitModal()
    }

    private fun returnResult(point: ParkingInterface) {
        val result = Intent().apply {
            putExtra(ScreenArgumentKey.MAP_SEARCH_QUERY.key, binding.searchBar.getInputText())
            putExtra(ScreenArgumentKey.MAP_SEARCH_POINT_OF_INTEREST_RESULT.key, point)
        }
        setResult(RESULT_OK, result)
        exitModal()
    }

    private fun setupViews() {
        setupSearch()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Starts empty; showModels replaces its items.
        searchAdapter = SearchAdapter(this, ArrayList(), itemClickListener)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@BaseMapSearchActivity)
            adapter = searchAdapter
        }
    }

    /**
     * Every text change reruns the search with the same coordinates, aux data and header that were
     * read at creation.
     */
    private fun setupSearch() = with(binding.searchBar) {
        setupSearchBar(
                inputText = initialQuery,
                hintText = hintText.orEmpty(),
                backgroundColor = R.attr.primaryBackgroundColor,
                onBackPressed = ::onActivityExit,
                onTextChangeAction = { query ->
                    providePresenter().search(query, userCoordinates, poiAuxData, poiHeader)
                }
        )
        setFocusAndInsets(binding.searchBar)
    }

    /**
     * Calls the base onActivityExit directly because this class's override calls exitModal, so
     * going through the override would recurse.
     */
    private fun exitModal() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun applyInsets() {
        binding.searchBar.applyMarginInsets(BoundKind.TOP)
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
        binding.emptyState.applyMarginInsets(BoundKind.BOTTOM)
    }

    override fun showModels(models: List<SearchModel>) {
        searchAdapter.replaceItems(models)
        if (models.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyState.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyState.visibility = View.GONE
        }
    }

    override fun showExternalResult(externalResult: ExternalSearchResult) {
        val result = Intent().apply {
            putExtra(
                ScreenArgumentKey.MAP_SEARCH_QUERY.key,
                binding.searchBar.getInputText()
            )
            putExtra(ScreenArgumentKey.MAP_SEARCH_EXTERNAL_RESULT.key, externalResult)
        }
        setResult(RESULT_OK, result)
        exitModal()
    }

    /**
     * binding is lateinit, so any binding access before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun createContentView(): View {
        binding = ActivityMapSearchBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    override fun onDestroy() {
        providePresenter().onDestroy()
        super.onDestroy()
    }
}
