/*
 * Shows analytics consent toggles under a fixed header row and passes each toggle change to the
 * presenter as a flag. The adapter keeps the header at position 0. showConfigItems and
 * showRetryError replace everything after the header with either the config items or a single
 * retry row. onCreate requests the configuration through onConfigSaved after the recycler is
 * built. Tapping the retry row counts the attempt and requests it again, and the toolbar's modal
 * type chooses the enter and exit transitions.
 */
package com.solvezo.empark.presentation.analytics.configuration

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.AnalyticsConsentConfigurationBinding
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.ConfigurationPresenterContract
import unnamed.NoteToggleView
import unnamed.TopSpacingItemDecoration
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class AnalyticsConsentConfigurationActivity : BaseActivity(), ConfigurationView {

    @Inject
    lateinit var presenter: ConfigurationPresenterContract
    private lateinit var binding: AnalyticsConsentConfigurationBinding
    private lateinit var adapter: ConfigurationAdapter

    /**
     * Counts retry taps and is passed to each new RetrySection. After two retries, for example,
     * the row is built with 2.
     */
    private var addedCount = 0

    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_analytics_configuration) }
    )

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun createContentView(): View {
        binding = AnalyticsConsentConfigurationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication.appComponent().inject(this)

        enterWithAnimation()

        presenter.attachView(this)
        setupRecycler()
        // This call must follow setupRecycler. If a view callback arrived earlier, it would read
        // the lateinit adapter before assignment and throw.
        presenter.onConfigSaved()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun setupRecycler() {
        // The list starts with only the Header, and that is why later updates insert and remove
        // from position 1.
        adapter = ConfigurationAdapter(
            context = this,
            initialModels = listOf(ConfigListItem.Header),
            stringsManager = stringProvider(),
            actionClickListener = ::handleItemClick,
            onToggleSwitch = ::forwardConfigChange
        )
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AnalyticsConsentConfigurationActivity)
            adapter = this@AnalyticsConsentConfigurationActivity.adapter
            addItemDecoration(TopSpacingItemDecoration(spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_M)))
        }

    }

    /**
     * The view argument is unused, and this method only adapts the adapter's listener signature.
     */
    private fun handleItemClick(view: View, position: Int) {
        onItemClicked(position)
    }

    private fun forwardConfigChange(configName: String, newValue: Boolean) {
        updateConfig(configName, newValue)
    }

    private fun onItemClicked(position: Int) {
        // Only a tap on the retry row acts, and taps on the header or config rows are ignored.
        if (adapter.items[position] is ConfigListItem.RetrySection) {
            onAddItem()
        }
    }

    private fun onAddItem() {
        // The count goes up before the new request, so a retry row built for this attempt carries
        // the new number.
        ++addedCount
        presenter.onConfigSaved()
    }

    private fun updateConfig(id: String, value: Boolean) {
        presenter.setConfigFlag(id, value)
    }

    private fun enterWithAnimation() {
        // A MODAL toolbar gets the modal enter transition, and any other type gets the regular
        // activity enter.
        when (TopBarState.typeOf(getToolbarConfig())) {
            AppBarType.MODAL -> navigator().applyTransition(this, TransitionType.MODAL_ENTER)
            else -> navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        }
    }

    private fun exitWithAnimation() {
        // This matches enterWithAnimation, so a screen that entered as a modal also leaves as one.
        when (TopBarState.typeOf(getToolbarConfig())) {
            AppBarType.MODAL -> navigator().applyTransition(this, TransitionType.MODAL_EXIT)
            else -> navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    override fun onActivityExit() {
        super.onActivityExit()
        exitWithAnimation()
    }

    override fun setConfigEnabled(configId: String, value: Boolean) {
        val index = adapter.indexOfConfigItem(configId)
        // The lookup returns null when the row is not currently laid out, and the safe cast then
        // skips it. Only a visible NoteToggleView is updated directly.
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(index)
        (holder?.itemView as? NoteToggleView)?.let {
            it.setValue(value)
        }
    }

    override fun showConfigItems(configItems: List<ConfigListItem.ConfigItem>) {
        // For example, with itemCount 5 the call removes the 4 rows after the header. When only
        // the header remains, removal is skipped.
        if (adapter.itemCount > 1) {
            adapter.removeItems(1, adapter.itemCount - 1)
        }
        adapter.insertItems(1, configItems)
    }

    override fun showRetryError() {
        if (adapter.itemCount > 1) {
            adapter.removeItems(1, adapter.itemCount - 1)
        }
        // The retry row replaces all content after the header and carries the current retry count.
        adapter.insertItems(1, listOf(ConfigListItem.RetrySection(addedCount)))
    }

}
