/*
 * Shows the durations a park offers for a prebooking and returns the chosen one to the caller.
 * onCreate reads the park, start date and an optional already-chosen product from the intent,
 * attaches itself as the presenter's view and asks the presenter to load products, or shows a
 * generic error when park or start date is missing. showProducts puts a base-product row from the
 * park ahead of the loaded products. Tapping a ParkingProduct row sends it back as the activity
 * result and closes the screen.
 */
package com.solvezo.empark.presentation.prebooks_legacy.products

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import java.io.Serializable
import java.time.ZonedDateTime
import javax.inject.Inject
import unnamed.ActionBarConfig
import unnamed.ActivityLegacyPrebooksProductsListBinding
import unnamed.BaseActivity
import unnamed.BaseProductItem
import unnamed.ScreenArgumentKey
import unnamed.OnItemClickListener
import unnamed.ParkingProduct
import unnamed.Park
import unnamed.PrebooksProductsAdapter
import unnamed.PrebooksProductsPresenter
import unnamed.PrebooksProductsView
import unnamed.ProductListItem
import unnamed.TransitionType

class LegacyPrebooksProductsListActivity : BaseActivity(), PrebooksProductsView {

    @Inject
    lateinit var presenter: PrebooksProductsPresenter

    private lateinit var binding: ActivityLegacyPrebooksProductsListBinding

    private var adapter: PrebooksProductsAdapter? = null

    private var park: Park? = null

    private var startDate: ZonedDateTime? = null

    private var product: ParkingProduct? = null

    override var toolbarConfig: ActionBarConfig? =
        ActionBarConfig().copy({
            resourcesContext().getString(R.string.vc_title_bookings_durations)
        })

    override fun createContentView(): View {
        binding = ActivityLegacyPrebooksProductsListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before any use of presenter, since the lateinit property is
        // unset until then and reading it would throw.
        TelparkApplication.appComponent().inject(this)
        transitionAnimator().animate(this, TransitionType.ACTIVITY_ENTER)

        // retrieve parameter data
        presenter.attachView(this)
        park = intent.serializableExtra(ScreenArgumentKey.PREBOOKS_PARK.key)
        startDate =
            intent.serializableExtra(ScreenArgumentKey.PREBOOKS_START_DATE.key)
        product =
            intent.serializableExtra(ScreenArgumentKey.PREBOOKS_PRODUCT.key)

        // Park and start date are both required; product is optional and only marks which row is
        // preselected.
        if (park != null && startDate != null) {
            presenter.loadProducts(startDate!!, park!!.parkId())
        } else {
            showGenericError()
        }
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun closeScreen() {
        super.closeScreen()
        transitionAnimator().animate(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun showEmpty() {
        val x = getString(R.string.parking_product_empty_table_label)
        showEmptyMessage(x)
    }

    /**
     * Row order is the park's base product first, then the loaded products; with a park and 3
     * products the list has 4 rows and positions 1 to 3 are ParkingProducts.
     */
    override fun showProducts(products: List<ParkingProduct>) {
        // base products
        val baseProducts = mutableListOf<ProductListItem>()

        // base product
        park?.let { p ->
            val baseProduct = BaseProductItem(p.baseProductLabel(), p.baseProductInfo())
            baseProducts.add(baseProduct)
        }
        // merge base product and list
        baseProducts.addAll(products)

        // The id of the product passed in, or null when none was passed, lets the adapter know the
        // current choice.
        adapter = PrebooksProductsAdapter(
            this,
            baseProducts,
            product?.id,
            object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) = forwardItemClick(position)
            }
        )

        binding.productsList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LegacyPrebooksProductsListActivity)
            adapter = this@LegacyPrebooksProductsListActivity.adapter
        }
    }

    private fun forwardItemClick(position: Int) {
        val item = adapter?.getItem(position)
        // The base-product row is not a ParkingProduct, so tapping it does nothing.
        if (item is ParkingProduct) {
            finishWithProduct(item)
        }
    }

    private fun finishWithProduct(item: ParkingProduct) {
        val intent = Intent()
        // The result uses the same key the caller used to pass the current product in.
        intent.putExtra(ScreenArgumentKey.PREBOOKS_PRODUCT.key, item)
        setResult(RESULT_OK, intent)
        closeScreen()
    }

}

// Uses the typed extra lookup on API 33+ and a checked cast below it
@Suppress("DEPRECATION")
private inline fun <reified T : Serializable> Intent.serializableExtra(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getSerializableExtra(key, T::class.java)
    } else {
        // On older APIs the unchecked lookup is narrowed with a safe cast, so an extra of the
        // wrong type gives null instead of throwing.
        getSerializableExtra(key) as? T
    }
