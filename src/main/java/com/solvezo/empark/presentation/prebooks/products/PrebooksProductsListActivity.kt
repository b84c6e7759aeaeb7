/*
 * Shows the products that can be booked for a park and start date passed in the intent, and hands
 * back the product the user taps as the activity result. onCreate injects dependencies, attaches
 * the presenter, reads the extras and asks the presenter for the product list. The presenter
 * answers through PrebooksProductsView with showProducts or showEmptyTable. Tapping a product sets
 * RESULT_OK with that product and leaves through onBackPressed, which also logs the exit event.
 */
package com.solvezo.empark.presentation.prebooks.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import java.util.Date
import javax.inject.Inject
import unnamed.ActivityPrebooksProductsListBinding
import unnamed.TransitionType
import unnamed.BaseActivity
import unnamed.ScreenArgumentKey
import unnamed.OnItemClickListener
import unnamed.ParkModel
import unnamed.PrebookHeaderItem
import unnamed.PrebookProduct
import unnamed.PrebooksProductsAdapter
import unnamed.PrebooksProductsPresenter
import unnamed.PrebooksProductsView
import unnamed.TopBarState
class PrebooksProductsListActivity: BaseActivity(), PrebooksProductsView {

    // region variables

    private var adapter: PrebooksProductsAdapter? = null
    private var park: ParkModel? = null
    private var startDate: Date? = null
    /**
     * The product the caller passed in; only its id is used, to mark the default row in the list.
     */
    private var product: PrebookProduct? = null

    @Inject lateinit var presenter: PrebooksProductsPresenter

    private lateinit var binding: ActivityPrebooksProductsListBinding

    override var toolbarConfig: TopBarState? = TopBarState().title({ stringProvider.getString(R.string.vc_title_bookings_durations) })
        set

    // endregion

    // region override funs

    override fun onBackPressed() {
        super.onBackPressed()

        analytics.trackEvent(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun createContentView(): View {
        binding = ActivityPrebooksProductsListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run before the presenter is touched, or reading the lateinit property
        // throws.
        TelparkApplication.appComponent().inject(this)

        analytics.trackEvent(this, TransitionType.ACTIVITY_ENTER)

        presenter.onCreate(this)

        // The as? casts give null when an extra is missing or has another type, which leads to
        // showGenericError below.
        park = intent.getSerializableExtra(ScreenArgumentKey.PREBOOKS_PARK.key) as? ParkModel

        startDate = intent.getSerializableExtra(ScreenArgumentKey.PREBOOKS_START_DATE.key) as? Date

        product = intent.getSerializableExtra(ScreenArgumentKey.PREBOOKS_PRODUCT.key) as? PrebookProduct

        // Local copies let the null check smart-cast, which the mutable properties do not allow.
        val park = this.park
        val startDate = this.startDate

        if (park != null && startDate != null) {

            presenter.productsList(startDate = startDate, parkId = park.id)
        } else {
            showGenericError()
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()

        super.onDestroy()
    }

    override fun showProducts(products: List<PrebookProduct>) {

        // the park header row is shown above the products
        val products = park?.let { park ->
            val header = PrebookHeaderItem(name = park.getName(), address = park.getAddress())
            // The header takes index 0, so every product moves down one row: three products give
            // four rows, and the first product sits at position 1.
            listOf(header) + products
        } ?: products

        adapter = PrebooksProductsAdapter(
            context = this,
            dataSource = products,
            defaultProductId = product?.id(),
            onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                adapter?.let { adapter ->
                    val selectedProduct = adapter.getItem(position)
                    (selectedProduct as? PrebookProduct)?.let { selectedProduct ->
                        onSelect(selectedProduct)
                    }
                }
            }
        })
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PrebooksProductsListActivity)
            // The qualified this is needed because inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@PrebooksProductsListActivity.adapter
        }
    }

    override fun showEmptyTable() {
        showMessage(getString(R.string.parking_product_empty_table_label))
    }

    // endregion

    // region private funs

    private fun onSelect(product: PrebookProduct) {

        val result = Intent()
        result.putExtra(ScreenArgumentKey.PREBOOKS_PRODUCT.key, product)
        setResult(Activity.RESULT_OK, result)
        // The result is set before leaving, so the caller gets it; going through onBackPressed
        // also records the exit event.
        this@PrebooksProductsListActivity.onBackPressed()
    }

    // endregion

}
