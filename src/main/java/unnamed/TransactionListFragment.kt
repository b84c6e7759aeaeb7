/*
 * Shows a bottom sheet of parking transactions built entirely from fragment arguments. The binding
 * is created in onCreateView and released in onDestroyView. setupContent copies the arguments into
 * the views, and the primary button asks the dismiss callback to close the sheet.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable

class TransactionListFragment : BaseBottomSheetFragment() {
    companion object;

    private var _binding: FragmentBinding? = null
    /**
     * This accessor is valid only between onCreateView and onDestroyView, and it throws outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old views be collected while the fragment itself stays
        // alive.
        _binding = null
    }

    override fun setupContent() {
        binding.title.text = arguments?.getString("title")

        with(binding.section) {
            sectionHeader.gone()

            // API 33 and newer use the typed getSerializable overload, and older versions use the
            // deprecated one. A value that is not a List becomes null.
            val transactions = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                true -> {
                    arguments?.getSerializable(
                        "transaction_models", Serializable::class.java
                    )
                }
                else -> {
                    @Suppress("DEPRECATION")
                    arguments?.getSerializable("transaction_models")
                }
            } as? List<*>

            // The list and total are filled only when transactions, currency and formatted total
            // are all present. Otherwise that section keeps its layout defaults.
            if (transactions != null && arguments?.getString("currency") != null && arguments?.getString(
                    "formatted_total_cost"
                ) != null
            ) {
                // Elements are cast to ParkingTransactionDetailModel without a check and copied by
                // toList.
                list.adapter = TransactionAdapter(
                    transactionModels = (transactions as List<ParkingTransactionDetailModel>).toList(),
                    currency = arguments?.getString("currency")!!,
                    context = requireContext()
                )

                list.setHasFixedSize(true)
                list.layoutManager = LinearLayoutManager(context)

                // The cost description is optional. When it is given, it replaces the default text
                // and all-caps styling is turned off.
                arguments?.getString("total_cost_description_string")?.let {
                    costDescription.text = it
                    costDescription.isAllCaps = false
                }
                totalCost.text = arguments?.getString("formatted_total_cost")!!
            }
        }

        binding.primaryButton.run {
            // A missing label gives an empty button text.
            text = arguments?.getString("primary_button_string") ?: ""
            setOnClickListener(this@TransactionListFragment::onPrimaryButtonClicked)
        }
    }

    private fun onPrimaryButtonClicked(view: View) {
        getDismissCallback()?.dismissFragment(this)
    }
}
