/*
 * Shows one menu option as an icon with a title and a description. The constructor inflates
 * setup_content_view into this LinearLayout and keeps its three views. setup fills them from a
 * SetupConfig and can be called again to show another option.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import java.io.Serializable

/**
 * A featured menu option: icon, title and a description under it.
 */
class SetupContentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    private val icon: ImageView
    private val title: TextView
    private val description: TextView

    init {
        // Attaching to this makes the inflated views children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.setup_content_view, this, true)
        icon = findViewById(R.id.setup_content_icon)
        title = findViewById(R.id.setup_content_title)
        description = findViewById(R.id.setup_content_description)
    }

    fun setup(setupConfig: SetupConfig) {
        icon.setImageResource(setupConfig.icon)
        title.text = setupConfig.title
        description.text = setupConfig.description
    }

    /**
     * Serializable, so a config can be written with Java serialization along with its three
     * values.
     */
    data class SetupConfig(
        @DrawableRes val icon: Int,
        val title: String,
        val description: String
    ) : Serializable
}
