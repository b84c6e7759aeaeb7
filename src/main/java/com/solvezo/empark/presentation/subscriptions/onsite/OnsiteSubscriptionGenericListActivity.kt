/*
 * Shows the off-street geo centers in a list sorted by name and lets the user pick one. The pick
 * is handed back as a RESULT_OK result, under the same ONSITE_SUBSCRIPTION_GEO_CENTER key that is
 * used to read a preselected center from the launching intent. onCreate injects dependencies,
 * creates the disposable container and calls loadGeoCenters. The success and failure paths of that
 * load both end in showGeoCenters, which builds the adapter. A click in the adapter calls
 * returnSelection. The bz0 container exists from onCreate until onDestroy.
 */
package com.solvezo.empark.presentation.subscriptions.onsite

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.geo.GeoCenterType
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.ScreenArgumentKey
import unnamed.GenericListBinding
import unnamed.GeoCenter
import unnamed.GeoCenterAdapter
import unnamed.GeoCentersFacade
import unnamed.LifecycleEvent
import unnamed.MainScheduler
import unnamed.Resource
import unnamed.TopBarState
import unnamed.bz0
import unnamed.disposeSafely
import unnamed.fb8
import unnamed.lx7
import unnamed.subscribeSingle

class OnsiteSubscriptionGenericListActivity : BaseActivity() {

    /**
     * compareValues puts null before non-null, and a null GeoCenter also yields a null name, so
     * names null, "B", "A" sort as null, "A", "B".
     */
    private class NameComparator : Comparator<GeoCenter> {
        override fun compare(o1: GeoCenter?, o2: GeoCenter?): Int {
            return compareValues(o1?.name, o2?.name)
        }

    }

    /**
     * Filled by the inject call in onCreate, which must run before loadGeoCenters reads this
     * lateinit field.
     */
    @Inject
    lateinit var geoCentersFacade: GeoCentersFacade

    /**
     * Null before onCreate and after onDestroy. The subscribeSingle call goes through ?. and is
     * skipped while this is null.
     */
    private var disposables: bz0? = null

    private var toolbarConfig: TopBarState? = null

    private lateinit var binding: GenericListBinding

    /**
     * Runs at construction, before onCreate. getToolbarConfig returns this state unless
     * setToolbarConfig has replaced it.
     */
    init {
        toolbarConfig = TopBarState().update({
            getResourceProvider().getString(R.string.onsite_subscriptions_create_offstreet_selection_label)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getNavigator().animateTransition(this, LifecycleEvent.ACTIVITY_ENTER)

        TelparkApplication
            .appComponent()
            .inject(this)

        // Created before loadGeoCenters so that the subscription has a container to join.
        disposables = bz0()

        loadGeoCenters()
    }

    override fun onDestroy() {
        // Releases the load subscription. Nulling the field turns any later ?. use into a no-op.
        disposeSafely(disposables)
        disposables = null
        super.onDestroy()
    }

    override fun createView(): View {
        // binding is lateinit, and showGeoCenters reads it, so this must have run before the list
        // is shown.
        binding = GenericListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun trackExit() {
        super.trackExit()
        getNavigator().animateTransition(
            this,
            LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    private fun observeGeoCenters(): fb8<Resource<List<GeoCenter>>> {
        // Asks only for OFF_STREET centers. The last step passes MainScheduler.mainThread() to p
        // before the handlers touch views.
        return geoCentersFacade.getGeoCenters(GeoCenterType.OFF_STREET).w(lx7.c()).p(MainScheduler.mainThread())
    }

    private fun showGeoCenters(
        contexts: List<GeoCenter>?,
        preSelectedGeoCenter: GeoCenter?
    ) {
        // The preselected center goes to the adapter along with the list. Each item click is
        // forwarded to returnSelection.
        val adapter = GeoCenterAdapter(
            this,
            contexts,
            preSelectedGeoCenter
        ) { geoCenter -> returnSelection(geoCenter) }
        binding.geoCentersList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@OnsiteSubscriptionGenericListActivity)
            setAdapter(adapter)
        }
        // Null means failure and empty means no centers. Both hide the header, but only null also
        // shows the generic error.
        if (contexts == null || contexts.isEmpty()) {
            binding.listHeader.visibility = View.GONE
        }
        if (contexts == null) {
            showGenericError()
        }
    }

    private fun loadGeoCenters() {
        val geoCenterKey = ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER.key
        // On API 33 and above, the typed overload is used. On older versions, a value that is not
        // a GeoCenter becomes null through the safe cast.
        val preSelectedGeoCenter = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializableExtra(geoCenterKey, GeoCenter::class.java)
            else
                it.getSerializableExtra(geoCenterKey) as? GeoCenter
        }
        // On error, the preselection is dropped and showGeoCenters(null, null) takes the error
        // path.
        disposables?.subscribeSingle(
            observeGeoCenters(),
            { result ->
                handleGeoCenters(result, preSelectedGeoCenter)
            },
            {
                showGeoCenters(null, null)
            }
        )
    }

    private fun handleGeoCenters(
        result: Resource<List<GeoCenter>>,
        preSelectedGeoCenter: GeoCenter?
    ) {
        // Sorting happens only when isSuccess is true and data is non-null. A success with null
        // data, or any failure, passes null and shows the error.
        val geoCenters = result.data
        showGeoCenters(
            if(result.isSuccess && geoCenters != null) geoCenters.sortedWith(NameComparator())
            else null,
            preSelectedGeoCenter
        )
    }

    private fun returnSelection(selectedGeoCenter: GeoCenter) {
        val intent = Intent()
        // Uses the same key that loadGeoCenters reads, so a caller can pass the result back in as
        // the next preselection.
        intent.putExtra(ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER.key, selectedGeoCenter)
        setResult(Activity.RESULT_OK, intent)
        trackExit()
    }

}
