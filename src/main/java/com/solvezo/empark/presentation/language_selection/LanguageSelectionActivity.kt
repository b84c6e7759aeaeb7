/*
 * Shows a list of languages and passes the user's choice to the injected presenter. In onCreate
 * the layout is set, dependencies are injected, insets are applied, and the presenter is attached
 * before loadLanguages is called, so its callbacks can reach this view. The presenter answers
 * through showModels, which fills the models list and builds the adapter over it, or through
 * showEmptyState, which navigates to the language-selection route as a new root. A row click maps
 * its position back into models and sends that model's id to the presenter.
 */
package com.solvezo.empark.presentation.language_selection

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.BoundKind
import unnamed.ItemClickListener
import unnamed.LanguageModel
import unnamed.LanguageRoutes
import unnamed.LanguageSelectionAdapter
import unnamed.LanguageSelectionPresenter
import unnamed.ModelsView
import unnamed.NavigationHelper
import unnamed.NavigationMode
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.configureEdgeToEdge

class LanguageSelectionActivity: AppCompatActivity(), ModelsView {

    //region View Properties
    private var recyclerView: RecyclerView? = null
    private var adapter: LanguageSelectionAdapter? = null
    // endregion

    //region Presenter Properties
    @Inject
    lateinit var presenter: LanguageSelectionPresenter

    /**
     * The adapter receives this same list object, and showModels refills it in place, so a clicked
     * position indexes the list the adapter was built over.
     */
    private val models: MutableList<LanguageModel> = mutableListOf()
    // endregion

    //region Navigation

    @Inject
    lateinit var router: NavigationHelper

    //endregion

    private fun selectLanguage(position: Int) {
        // Positions past the end are ignored: with three models, position 3 returns here instead
        // of indexing out of range.
        if (position >= models.size) return
        val model = models[position]
        presenter.onLanguageSelected(model.id)
    }

    private fun setupInsets() {
        findViewById<RecyclerView>(R.id.language_selection_recycler_view)?.let {
            // Pad the list for the status bar and the navigation bar
            it.applyPaddingInsets(BoundKind.TOP, BoundKind.BOTTOM)
        }
    }

    //region onCreate & onDestroy
    override fun onCreate(savedInstanceState: Bundle?) {
        configureEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_language_selection)
        // Injection must finish before router and presenter are used below, because reading an
        // unset lateinit property throws.
        TelparkApplication.appComponent().inject(this)

        router.applyTransition(this, TransitionType.NO_ANIMATION)
        setupInsets()

        presenter.attachView(this)
        presenter.loadLanguages(this)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showError(message: String?) { }

    override fun showGenericError() { }

    override fun showModels(models: List<LanguageModel>) {
        this.models.clear()
        this.models.addAll(models)
        setupRecyclerView()
    }

    override fun showEmptyState() {
        router.navigate(this, LanguageRoutes.LanguageSelectionRoute(), NavigationMode.NEW_ROOT)
    }

    /**
     * Each call builds a fresh adapter over models, so a later showModels replaces the previous
     * adapter.
     */
    private fun setupRecyclerView() {
        recyclerView = findViewById(R.id.language_selection_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(this)

        adapter = LanguageSelectionAdapter(this, models, actionClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                selectLanguage(position)
            }
        })

        recyclerView?.adapter = adapter
    }

}
