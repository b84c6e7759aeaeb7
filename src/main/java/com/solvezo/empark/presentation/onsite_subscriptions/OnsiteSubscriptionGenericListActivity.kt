/*
 * Lets the user pick one off-street geo center from a list and returns it to the caller as the
 * Activity result. On creation it reads an optional preselected center from the launching intent.
 * It then subscribes to the repository's off-street centers on an IO thread and receives results
 * on the main thread, where they are sorted by name and bound to a new GeoCenterAdapter. Tapping a
 * row puts the chosen center under the same intent key that carries the preselection and exits
 * with RESULT_OK. The CompositeDisposable exists from onCreate to onDestroy, and loading does
 * nothing while it is absent.
 */
package com.solvezo.empark.presentation.onsite_subscriptions

import unnamed.GeoCenterViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.GenericListBinding
import unnamed.GeoCenterAdapter
import unnamed.GeoCenterRepository
import unnamed.ParkingCenterType
import unnamed.Resource
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.applyPaddingInsets
import unnamed.disposeSafely
import unnamed.subscribeSafely

class OnsiteSubscriptionGenericListActivity : BaseActivity() {

    private lateinit var binding: GenericListBinding
    @Inject lateinit var geoCentersFacade: GeoCenterRepository
    /**
     * The title is given as a lambda reading localizedContext, so the string lookup happens when
     * TopBarState invokes it, not while this field is initialised.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(title = {
        localizedContext.getString(R.string.onsite_subscriptions_create_offstreet_selection_label)
    })
    private var disposables: CompositeDisposable? = null

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun createContentView(): View {
        binding = GenericListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
        binding.menuProductsGenericEmptyStateLinearLayout.applyMarginInsets(BoundKind.BOTTOM)
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        TelparkApplication.appComponent().inject(this)

        // The composite must exist before loadGeoCenters runs, because that method returns without
        // subscribing when disposables is null.
        disposables = CompositeDisposable()
        loadGeoCenters()
    }

    override fun onDestroy() {
        // Disposing cancels a pending load so no result reaches showGeoCenters after destruction;
        // nulling the field makes any later loadGeoCenters call a no-op.
        disposables.disposeSafely()
        disposables = null
        super.onDestroy()
    }

    private fun finishWithGeoCenter(selectedGeoCenter: GeoCenterViewModel) {
        val result = Intent().apply {
            // The selected center goes back under the same key this screen reads its preselection
            // from.
            putExtra(ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER.key, selectedGeoCenter)
        }
        setResult(Activity.RESULT_OK, result)
        // onActivityExit runs the base exit handling and then the exit transition.
        onActivityExit()
    }

    private fun loadGeoCenters() {
        val preselected = intent?.let {
            val key = ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER.key
            // The typed getSerializableExtra overload exists from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(key, GeoCenterViewModel::class.java)
            } else {
                // Below API 33 the untyped overload is cast with as?, so an extra of any other
                // type gives a null preselection instead of throwing.
                it.getSerializableExtra(key) as? GeoCenterViewModel
            }
        }
        val compositeDisposable = this.disposables ?: return
        compositeDisposable.subscribeSafely(
            source = observeGeoCenters(),
            onNext = { result -> handleGeoCentersResult(result, preselected) },
            onError = {
                showGeoCenters(municipalContexts = null, preSelectedGeoCenter = null)
            }
        )
    }

    private fun showGeoCenters(
        municipalContexts: List<GeoCenterViewModel>?,
        preSelectedGeoCenter: GeoCenterViewModel?
    ) {
        // A new adapter is built on every call and replaces the previous one; a tapped item goes
        // straight to finishWithGeoCenter.
        val adapter = GeoCenterAdapter(
            context = this,
            initialModels = municipalContexts,
            preSelectedGeoCenter = preSelectedGeoCenter,
            itemSelectedListener = ::finishWithGeoCenter
        )

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@OnsiteSubscriptionGenericListActivity)
            setAdapter(adapter)
        }

        // Empty and null lists are handled differently: an empty list only shows the empty state,
        // while null also shows the generic error.
        if (municipalContexts.isNullOrEmpty()) {
            binding.emptyState.visibility = View.VISIBLE
        }
        if (municipalContexts == null) {
            showGenericError()
        }
    }

    private fun observeGeoCenters(): Observable<Resource<List<GeoCenterViewModel>>> {
        return geoCentersFacade.getAllGeoCentersByType(ParkingCenterType.OFF_STREET)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun handleGeoCentersResult(
        result: Resource<List<GeoCenterViewModel>>,
        preSelectedGeoCenter: GeoCenterViewModel?
    ) {
        if (result.isSuccess) {
            // A success with null data sorts to null, which showGeoCenters treats like a failed
            // load. For example, with String names "Centro" and "Aeropuerto", the sorted order is
            // "Aeropuerto", "Centro".
            val municipalities = result.data?.sortedWith(NameComparator())
            showGeoCenters(municipalities, preSelectedGeoCenter)
        } else {
            // Unlike the onError path, a non-success result keeps the preselection when it falls
            // back to the error view.
            showGeoCenters(municipalContexts = null, preSelectedGeoCenter = preSelectedGeoCenter)
        }
    }

    private class NameComparator : Comparator<GeoCenterViewModel> {
        override fun compare(municipality1: GeoCenterViewModel, municipality2: GeoCenterViewModel): Int {
            // compareValues uses the names' natural ordering and places a null name before any
            // non-null one.
            return compareValues(municipality1.name, municipality2.name)
        }
    }
}
