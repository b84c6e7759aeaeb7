/*
 * Gives typed access to the offenses_qr_code_scanner layout: inflate builds it without a parent
 * and bind looks up the camera PreviewView by its preview_view id under the given root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.camera.view.PreviewView
import com.solvezo.empark.R

/** Typed views of offenses_qr_code_scanner: the camera preview. */
class OffensesQrCodeScannerBinding private constructor(val root: View, val previewView: PreviewView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OffensesQrCodeScannerBinding =
            bind(inflater.inflate(R.layout.offenses_qr_code_scanner, null, false))

        @JvmStatic
        fun bind(rootView: View): OffensesQrCodeScannerBinding =
            OffensesQrCodeScannerBinding(rootView, rootView.findViewById(R.id.preview_view))
    }
}
