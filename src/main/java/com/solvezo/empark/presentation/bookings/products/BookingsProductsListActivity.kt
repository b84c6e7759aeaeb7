/*
 * Lists the parking-pass products for one park and returns the chosen one to the caller as an
 * activity result. onCreate reads the park, a previously selected product and an address from the
 * intent, sets up the adapter, then loads product templates for the park's token. showProducts
 * sorts and filters the response into a header row plus one row per parking pass, hands their
 * payment method types to a shared manager and fills the adapter. Tapping a product row sets
 * RESULT_OK with park, product and address extras and closes the screen.
 */
package com.solvezo.empark.presentation.bookings.products

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.ApiResult
import com.solvezo.empark.data.api.common.errors.EOSApiError
import com.solvezo.empark.data.api.common.errors.NetworkingError
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductType
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import javax.inject.Inject
import unnamed.EOSFareProductDataManager
import unnamed.ErrorMapper
import unnamed.ScreenArgumentKey
import unnamed.ItemClickListener
import unnamed.ParkingProductsProcess
import unnamed.SubscriptionBag
import unnamed.getStringOrEmpty
import unnamed.subscribeResult

class BookingsProductsListActivity : BaseActivity() {

    //region Model
    private var subscription: SubscriptionBag? = null

    private var municipalContextData: EOSMunicipalContextData? = null
    /**
     * Passed to the adapter at creation; it is only read from the intent and is not changed by a
     * selection here.
     */
    private var selectedProduct: EOSParkingProductTemplateResponse? = null
    /**
     * Defaults to empty when the extra is absent; it is shown in the header row and sent back in
     * the result.
     */
    private var address: String = ""

    private var recyclerView: RecyclerView? = null
    private var adapter: ProductsAdapter? = null
    //endregion

    //region Injected variables
    @Inject
    lateinit var parkingProductsProcess: ParkingProductsProcess

    @Inject
    lateinit var errorMapper: ErrorMapper
    //endregion

    //region Data Fetchers
    private fun loadProducts(data: EOSMunicipalContextData?) {
        // With a null park nothing is requested and showProducts is not called.
        data?.run {
            parkingProductsProcess.getProductTemplates(listOf(token))
                    .subscribeResult<ApiResult<List<EOSParkingProductTemplateResponse>>>({
                        // Success passes on whatever data and error the ApiResult carries, while a
                        // stream failure is mapped to a generic EOS error so showProducts takes
                        // its error branch.
                        showProducts(it.data?.toMutableList(), it.error)
                    }, {
                        showProducts(null, EOSApiError("EOS_GENERIC"))
                    })
            .let { subscription?.add(it) }
        }
    }

    private fun getDescription(response: EOSParkingProductTemplateResponse): String = response.description ?: ""

    private fun showProducts(list: MutableList<EOSParkingProductTemplateResponse>?, error: NetworkingError?) {
        if (error == null) {
            if (list != null && !list.isEmpty()) {
                if(list.size > 1) {
                    // Sorted by description in ascending order, with a null description counting
                    // as empty, so such products come first.
                    list.sortWith(Comparator { o1, o2 ->
                        compareValues(getDescription(o1), getDescription(o2))
                    })
                }

                val convertedProducts = ArrayList<BookingsProductsListModel>()
                val paymentMethods = ArrayList<EOSPaymentMethodType>()

                // Row 0 is a header built from the park name and address. It is added even when no
                // product below passes the filter, and then only the header shows rather than the
                // empty-table message.
                convertedProducts.add(BookingsProductsListModel(municipalContextData?.name, address))
                for (product in list) {
                    // Only PARKING_PASS products become rows and add payment methods.
                    if (product.product_type != EOSParkingProductType.PARKING_PASS) continue

                    // Collects each distinct non-null method across the kept products; for
                    // example, pass A with [X] and pass C with [X, Y] give [X, Y].
                    product.payment_method_types?.forEach {
                        if (it != null && !paymentMethods.contains(it)) {
                            paymentMethods.add(it)
                        }
                    }

                    convertedProducts.add(BookingsProductsListModel(product, municipalContextData?.currency))
                }

                // The collected methods are handed to the shared manager instance, where code
                // outside this screen can reach them.
                EOSFareProductDataManager.getInstance().apply {
                    setPaymentMethods(paymentMethods)
                }

                // The adapter update is posted to the UI thread because the subscription callback
                // thread is not fixed here.
                runOnUiThread {
                    adapter?.setItems(convertedProducts)
                }
            } else {
                showError(getString(R.string.parking_product_empty_table_label))
            }
        } else {
            showError(errorMapper.getMessage(error))
        }

        // Runs on every path, including both error messages.
        hideLoading()
    }

    private fun selectProduct(position: Int) {
        (adapter?.getItem(position) as BookingsProductsListModel).run {
            response()?.let { product ->
                municipalContextData?.let { data ->
                    Intent().apply {
                        // These keys match the ones this activity reads in onCreate, so the caller
                        // gets back park, chosen product and address.
                        putExtra(ScreenArgumentKey.BOOKING_DURATION_PARK.key, data)
                        putExtra(ScreenArgumentKey.BOOKING_DURATION_PRODUCT.key, product)
                        putExtra(ScreenArgumentKey.BOOKING_DURATION_ADDRESS.key, address)
                    }.also {
                        setResult(RESULT_OK, it)
                        // Closing through onBackPressed also applies the slide-down exit
                        // animation.
                        onBackPressed()
                    }
                }
            }
        }
    }
    //endregion

    //region UI helpers
    private fun loadInitialData() {
        showLoading()
        loadProducts(municipalContextData)
    }
    //endregion

    //region Event Callbacks
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Injection comes before anything that touches the lateinit fields parkingProductsProcess
        // and errorMapper.
        TelparkApplication.appComponent().inject(this)
        overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay)

        (intent.getSerializableExtra(ScreenArgumentKey.BOOKING_DURATION_PARK.key) as? EOSMunicipalContextData)?.run {
            this@BookingsProductsListActivity.municipalContextData = this
        }

        (intent.getSerializableExtra(ScreenArgumentKey.BOOKING_DURATION_PRODUCT.key) as? EOSParkingProductTemplateResponse)?.run {
            this@BookingsProductsListActivity.selectedProduct = this
        }

        address = intent.getStringOrEmpty(ScreenArgumentKey.BOOKING_DURATION_ADDRESS.key)

        recyclerView = findViewById(R.id.bookingsDurationRecyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(this)

        adapter = ProductsAdapter(this, ArrayList(), selectedProduct, object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                selectProduct(position)
            }
        })

        recyclerView?.adapter = adapter
        // The adapter starts empty; rows arrive from showProducts once loading finishes.
        adapter?.notifyDataSetChanged()

        loadInitialData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.menu_bookings_duration_list
    }

    override fun getActionBarView(): View {
        return super.getActionBarView()
                .also {
                    // The action bar button shows a close icon for this screen.
                    setActionBarButton(it, R.drawable.ic_modal_close)
                }
    }
    //endregion

    //region Screen config
    override fun getScreenTitle(): String {
        return getString(R.string.vc_title_bookings_durations)
    }
    //endregion
}
