package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R

/**
 * What a plate was charged: the plate as title, the cost lines and the total (SheetFactory.createPlateSheet
 * gives them as arguments). Its button hands the sheet to the dismiss callback, which goes on with the parking.
 */
class PlateSheetFragment : BaseBottomSheetFragment() {

    private var _binding: FragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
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
        _binding = null
    }

    override fun setupContent() {
        binding.title.text = arguments?.getString("plate_number")
        binding.primaryButton.text = getString(R.string.common_confirm_button)
        binding.primaryButton.setOnClickListener { getDismissCallback()?.dismissFragment(this) }

        @Suppress("DEPRECATION")
        val transactions = (arguments?.getSerializable("transaction_models") as? List<*>)
            ?.filterIsInstance<ParkingTransactionDetailModel>()
        val currency = arguments?.getString("currency")
        with(binding.section) {
            sectionHeader.gone()
            if (transactions != null && currency != null) {
                list.adapter = TransactionAdapter(transactions, currency, requireContext())
                list.setHasFixedSize(true)
                list.layoutManager = LinearLayoutManager(context)
            }
            totalCost.text = arguments?.getString("total_charged_cost")
        }
    }
}
