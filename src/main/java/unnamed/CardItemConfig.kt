package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus

/**
 * One connector row of a station's connector card: its name, when it was last used and the
 * button that starts a charge on it. Every setup call rewrites all texts and visibilities.
 */
class CardItemConfig(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ConnectorCardItemBinding.inflate(LayoutInflater.from(context), this, true)

    val clickableView: View
        get() = binding.actionButton

    fun setup(config: ConnectorItem) {
        binding.description.text = config.description
        binding.lastUsage.text = config.lastUsage ?: ""
        binding.lastUsage.visibility = if (config.lastUsage != null) VISIBLE else GONE
        binding.actionButton.text = config.buttonLabel ?: ""
        binding.actionButton.visibility = if (config.buttonLabel != null) VISIBLE else GONE
        // Only connectors that can start a charge take the press.
        binding.actionButton.isEnabled =
            config.status == ConnectorStatus.AVAILABLE || config.status == ConnectorStatus.AVAILABLE_MANUAL
        isSelected = config.isSelected
    }

    data class ConnectorItem(
        val status: ConnectorStatus,
        val isSelected: Boolean,
        val description: String,
        val lastUsage: String?,
        val buttonLabel: String?
    )
}
