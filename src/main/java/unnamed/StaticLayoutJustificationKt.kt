/*
 * Wraps the API 26 justification call. Callers must check the SDK level first.
 */
package unnamed

import android.os.Build
import android.text.StaticLayout
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
internal object StaticLayoutJustification {
    @JvmStatic
    fun setJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}
