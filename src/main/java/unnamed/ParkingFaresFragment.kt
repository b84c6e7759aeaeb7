/*
 * Shows a searchable list of parking fare entries, where each row is either a geographic position
 * or a product, and reports the user's choice to two host delegates. The host calls setData before
 * the fragment's activity is created. onCreateView finds the views and starts listening to the
 * search box, and then onActivityCreated builds the adapter from the stored products and wires up
 * row clicks. onItemClick sends a click to the position delegate, sometimes after a confirmation
 * dialog, or to the product delegate, and the adapter marks the row as selected. Each search
 * keystroke replaces the previous search subscription, and onDestroy disposes the last one.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.model.ParkingFaresProductsListModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class ParkingFaresFragment : Fragment() {

    private var listView: ListView? = null
    private var searchBox: EditText? = null
    private var adapter: ParkingFaresProductsListBaseAdapter? = null

    private var selectedCity: String? = null
    private var products: MutableList<ParkingFaresProductsListModel>? = null

    /**
     * Delegates are held weakly, so the fragment does not keep its host alive. Once a delegate is
     * collected, get() returns null and its callbacks are skipped without error.
     */
    private var positionDelegateRef: WeakReference<PositionDelegate>? = null
    private var productDelegateRef: WeakReference<ProductDelegate>? = null

    private var searchSubscription: Disposable? = null

    fun setData(
        products: MutableList<ParkingFaresProductsListModel>?,
        positionDelegate: PositionDelegate,
        productDelegate: ProductDelegate
    ) {
        this.products = products
        this.positionDelegateRef = WeakReference(positionDelegate)
        this.productDelegateRef = WeakReference(productDelegate)
    }

    @Deprecated("Deprecated")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without products from setData no adapter is created, so the list shows its empty view
        // and clicks are never wired.
        this.products?.let {
            this.adapter = ParkingFaresProductsListBaseAdapter(this.activity, it, this.selectedCity)

            this.listView?.adapter = this.adapter
            this.adapter?.notifyDataSetChanged()

            this.listView?.setOnItemClickListener { parent, view, position, id ->
                if (id > -1) {
                    this.onItemClick(position)
                }
            }
        }
    }

    // region UI

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.menu_parking_fares_products, container, false) as LinearLayout

        this.listView = root.findViewById<View>(R.id.menu_parking_fares_products_ora_ListView) as ListView
        this.searchBox = root.findViewById<View>(R.id.menu_select_city_SearchBox) as EditText
        this.listView?.emptyView = root.findViewById(R.id.menu_parking_fares_products_ora_empty_lbl_TextView)
        this.listView?.applyPaddingInsets(BoundKind.BOTTOM)

        setupSearchListener()
        return root
    }

    // endregion

    // region Listeners

    private fun setupSearchListener() {
        this.searchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires on every text change, including programmatic ones, so each keystroke
                // starts a fresh search.
                this@ParkingFaresFragment.startSearch(s)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    private fun onItemClick(position: Int) {
        this.adapter?.let { adapter ->
            val model = adapter.getItem(position)
            val item = model.geoPositionViewModel
            if (item != null) {
                // A position with children only drills down when the cache holds list models for
                // its id. With none cached, it is selected directly, the same way a leaf without a
                // message is.
                if (item.hasChildren) {
                    val filteredProducts = CacheManager.getInstance()
                        .getListModels(requireContext(), item.id)

                    if (filteredProducts.isNotEmpty()) {
                        // Passes false here, while every other position path goes through
                        // selectPosition and passes true.
                        this.positionDelegateRef?.get()?.onPositionSelected(item, false)
                        adapter.selectItem(position)
                    } else {
                        selectPosition(position, model, adapter)
                    }
                } else {
                    val message = item.metadataMessage
                    if (message != null) {
                        askConfirmation(position, model, message)
                    } else {
                        selectPosition(position, model, adapter)
                    }
                }
            } else {
                // Rows without a position are treated as products. A row with neither is still
                // selected, but no delegate is notified.
                model.parkingProductTemplate?.let { product ->
                    this.productDelegateRef?.get()?.onProductSelected(product)
                }
                adapter.selectItem(position)
            }
        }
    }

    private fun askConfirmation(position: Int, model: ParkingFaresProductsListModel, alertMessage: UrlMessage) {
        this.context?.let { context ->
            DialogHelper.showMetadataDialog(context, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    this@ParkingFaresFragment.onConfirmed(position, model)
                }
            }, alertMessage)
        }
    }

    private fun onConfirmed(position: Int, model: ParkingFaresProductsListModel) {
        // The adapter is read again when the dialog answers, so if no adapter exists by then, the
        // confirmation is dropped.
        this.adapter?.let { selectPosition(position, model, it) }
    }

    private fun selectPosition(position: Int, model: ParkingFaresProductsListModel, adapter: ParkingFaresProductsListBaseAdapter) {
        model.geoPositionViewModel?.let {
            this.positionDelegateRef?.get()?.onPositionSelected(it, true)
            adapter.selectItem(position)
        }
    }

    // Replaces any running search; the adapter filter is triggered off the main thread
    private fun startSearch(query: CharSequence) {
        cancelSearch()
        // fromCallable cannot emit null, so the elvis supplies Unit when the adapter or its filter
        // is missing. The filter call is started on the io scheduler, and its result is neither
        // consumed nor shown on the main thread.
        this.searchSubscription = Observable.fromCallable { this.adapter?.filter?.filter(query) ?: Unit }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun cancelSearch() {
        this.searchSubscription.disposeSafely()
    }

    override fun onDestroy() {
        // Disposing first cancels a search that is still waiting on the io scheduler, so it does
        // not run against a destroyed fragment.
        this.cancelSearch()
        super.onDestroy()
    }

    // endregion

    companion object {
        @JvmStatic
        fun newInstance(): ParkingFaresFragment {
            return ParkingFaresFragment()
        }
    }
}
