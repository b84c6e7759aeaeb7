/*
 * Shows a list of express-entry items and turns taps into navigation or a reload. On creation the
 * activity injects itself, attaches to the presenter, then builds the RecyclerView and a disabled
 * call-to-action button whose click is bound through a CompositeDisposable. Each resume asks the
 * presenter to load, and the presenter pushes results back through updateModels, which swaps the
 * adapter items and enables the button. On destroy the presenter and click subscriptions are
 * released before the base class.
 */
package com.solvezo.empark.presentation.express_entry.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityExpressEntryListBinding
import unnamed.ExpressEntryRoute
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.ItemAdapter
import unnamed.ExpressEntryListModel
import unnamed.ExpressEntryListPresenter
import unnamed.ExpressEntryListView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.toVehicleVSO

@Suppress("TooManyFunctions")
class ExpressEntryListActivity : BaseActivity(), ExpressEntryListView {
    @Inject
    lateinit var presenter: ExpressEntryListPresenter

    private lateinit var binding: ActivityExpressEntryListBinding

    /**
     * Holds the button's click subscription; it must exist before setupCtaButton runs, since the
     * safe call there would otherwise bind nothing.
     */
    private var ctaController: CompositeDisposable? = null
    private var adapter: ItemAdapter? = null
    /**
     * Starts with only the title set; setToolbarConfig replaces it wholesale, including with null.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(title = { stringsManager.getString(R.string.vc_title_express_entry) })

    override fun applyInsets() = Unit

    override fun getToolbarConfig() = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun updateModels(models: List<ExpressEntryListModel>) {
        // The button stays disabled from setupCtaButton until the first list of models arrives.
        binding.ctaButton.isEnabled = true
        adapter?.replaceItems(models)
    }

    override fun createContentView(): View {
        binding = ActivityExpressEntryListBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Injection must come before attachView, because reading the lateinit presenter earlier
        // throws.
        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)
        ctaController = CompositeDisposable()

        initViews()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        ctaController.disposeSafely()
        ctaController = null
        super.onDestroy()
    }

    private fun initViews() {
        setupRecyclerView()
        setupCtaButton()
    }

    private fun setupRecyclerView() {
        adapter = ItemAdapter(this, mutableListOf(), ::onItemClicked)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ExpressEntryListActivity)
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field is named explicitly.
            adapter = this@ExpressEntryListActivity.adapter
        }
    }

    private fun setupCtaButton() {
        binding.ctaButton.isEnabled = false
        ctaController?.apply {
            bindClick(binding.ctaButton) {
                onCtaClick()
            }
        }
    }

    /**
     * The tapped view is ignored; only the position selects the model.
     */
    private fun onItemClicked(view: View, position: Int) = onItemClick(position)

    private fun onCtaClick() {
        navigateToAddEntry()
    }

    private fun onItemClick(position: Int) {
        // A null adapter yields null here and falls to the no-op branch. For a retry item with
        // retryCount 2, loading is requested with 3.
        when (val model = adapter?.items?.get(position)) {
            is ExpressEntryListModel.ExpressEntryItem -> navigateToDetail(model.id)
            is ExpressEntryListModel.ActivateListItem -> navigateToVehicle(model.vehicle)
            is ExpressEntryListModel.RetryListItem -> presenter.loadItems(model.config.retryCount + 1)
            else -> Unit
        }
    }

    private fun navigateToVehicle(vehicle: Vehicle) {
        router.navigate(this, ExpressEntryRoute.SetupRoute(vehicle.toVehicleVSO()))
    }

    private fun navigateToAddEntry() {
        router.navigate(this, ExpressEntryRoute.CreateVehicleRoute())
    }

    private fun navigateToDetail(id: String) {
        router.navigate(this, ExpressEntryRoute.DetailRoute(id))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with count 0, so the list refreshes after returning from detail,
        // setup or create screens.
        presenter.loadItems(0)
    }
}
