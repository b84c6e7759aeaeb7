/*
 * Scans an offense QR code with the back camera through CameraX and ML Kit, then opens the offense
 * list once the read is stable. onCreate reads the OffenseExploreRequest from the intent, binds a
 * LifecycleCameraController to the preview and builds a QR-only scanner. onResume attaches an
 * analyzer on a single-thread executor, and onPause removes it and clears the history. Each
 * frame's first QR value goes into a ten-slot ring buffer, and a value is accepted only when every
 * slot matches. A scanner failure or a missing request resets state and shows an error panel.
 */
package com.solvezo.empark.presentation.offenses.qrcode_scanner

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BottomSheetAction
import unnamed.RxEventBus
import unnamed.InfoPanelFactory
import unnamed.OffenseRoute
import unnamed.OffensesQrCodeScannerBinding
import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import unnamed.PlaceholderView
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.showIfAbsent

class OffensesQRCodeScannerActivity : BaseActivity() {
    companion object {
        private const val TAG = "QR_SCANNER"
        /**
         * Size of the ring buffer, and so the number of consecutive frames that must decode to the
         * same value.
         */
        private const val DECODED_VALUES_HISTORY_SIZE = 10
        /**
         * Fragment tag used by showIfAbsent, so several failing frames show at most one error
         * panel.
         */
        private const val SCANNER_ERROR_INFO_PANEL_TAG = "SCANNER_ERROR_INFO_PANEL_TAG"
    }

    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: OffensesQrCodeScannerBinding
    private lateinit var barcodeScanner: BarcodeScanner
    private lateinit var cameraController: LifecycleCameraController
    private lateinit var analysisExecutor: ExecutorService

    private var toolbar: TopBarState? =
        TopBarState().update(
            title = { stringProvider().getString(R.string.vc_title_offenses_qrcode_scanner) },
        )

    private var offenseExploreRequest: OffenseExploreRequest? = null
    /**
     * Holds null for frames that had no QR code. It is written only by registerDecodedValue and
     * cleared by resetScanState.
     */
    private val recentValues = arrayOfNulls<String>(DECODED_VALUES_HISTORY_SIZE)
    /**
     * Next slot to write, kept between 0 and 9 by the modulo in registerDecodedValue.
     */
    private var nextIndex = 0

    override fun createContentView(): View {
        binding = OffensesQrCodeScannerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): TopBarState? = toolbar

    override fun setToolbarConfig(toolbar: TopBarState?) {
        this.toolbar = toolbar
    }

    override fun applyInsets() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        subscribeToFinishEvents()
        val key = ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST.key
        offenseExploreRequest =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, OffenseExploreRequest::class.java)
            } else {
                intent.getSerializableExtra(key) as? OffenseExploreRequest
            }
        // The controller must exist before onResume calls startAnalysis, and the scanner must
        // exist before the first frame reaches processImageFrame.
        setupCameraController()
        setupBarcodeScanner()
    }

    override fun onResume() {
        super.onResume()
        // The analyzer is reattached on every resume because onPause and resetScanState remove it.
        startAnalysis()
    }

    override fun onPause() {
        super.onPause()
        // Stops analysis and empties the history, so returning to the screen starts a fresh count.
        resetScanState()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        // Stops the analysis thread and releases the ML Kit scanner.
        analysisExecutor.shutdown()
        barcodeScanner.close()
        super.onDestroy()
    }

    private fun setupCameraController() {
        analysisExecutor = Executors.newSingleThreadExecutor()
        cameraController = LifecycleCameraController(this)
        // If any step throws, the preview never receives the controller and the error panel is
        // shown instead.
        try {
            cameraController.setCameraSelector(CameraSelector.DEFAULT_BACK_CAMERA)
            cameraController.setTapToFocusEnabled(true)
            cameraController.setPinchToZoomEnabled(true)
            cameraController.setImageAnalysisBackpressureStrategy(0)
            cameraController.setImageAnalysisOutputImageFormat(2)
            cameraController.bindToLifecycle(this)
            binding.previewView.controller = cameraController
        } catch (exception: Exception) {
            Log.e(TAG, "Unexpected error creating camera controller", exception)
            showScannerErrorPanel()
        }
    }

    private fun setupBarcodeScanner() {
        val options =
            BarcodeScannerOptions
                .Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        barcodeScanner = BarcodeScanning.getClient(options)
    }

    private fun startAnalysis() {
        cameraController.setImageAnalysisAnalyzer(analysisExecutor) { imageProxy ->
            processImageFrame(imageProxy)
        }
    }

    private fun processImageFrame(imageProxy: ImageProxy) {
        val inputImage = imageProxy.toInputImage()

        barcodeScanner
            .process(inputImage)
            .addOnSuccessListener { barcodes: List<Barcode> ->
                registerDecodedValue(barcodes.firstOrNull()?.rawValue)
                // Checked after every frame, so a value is accepted on the frame that fills the
                // last matching slot.
                checkRecentValuesAgree()
            }.addOnFailureListener { exception ->
                Log.e(TAG, "Failed to scan camera frame", exception)
                resetScanState()
                showScannerErrorPanel()
            }.addOnCompleteListener {
                // Runs after success and failure alike. CameraX does not deliver the next frame
                // while this one stays open, so skipping it would stall analysis.
                imageProxy.close()
            }
    }

    /**
     * Passes the frame's rotation with the bitmap so ML Kit reads the image in its upright
     * orientation.
     */
    private fun ImageProxy.toInputImage(): InputImage = InputImage.fromBitmap(toBitmap(), imageInfo.rotationDegrees)

    // Stores the value in a ring buffer of the most recent decoding results.
    private fun registerDecodedValue(value: String?) {
        try {
            // Example: with nextIndex 9, the value lands in slot 9 and nextIndex wraps to 0, so
            // the oldest entry is overwritten next.
            recentValues[nextIndex] = value
            nextIndex = (nextIndex + 1) % DECODED_VALUES_HISTORY_SIZE
        } catch (exception: Exception) {
            Log.e(TAG, "Error registering decoded value", exception)
            resetScanState()
            showScannerErrorPanel()
        }
    }

    // A code is accepted only once every slot of the history holds the same value.
    private fun checkRecentValuesAgree() {
        // Example: ten frames all decoding "A" fill every slot, and "A" is accepted. If the ninth
        // frame saw no code, slot 8 holds null, and ten more "A" frames are needed before slot 8
        // is overwritten. An all-null buffer also counts as equal, hence the non-null check.
        val firstRecentValue = recentValues[0]
        val areAllEqual = recentValues.all { it == firstRecentValue }
        if (areAllEqual && firstRecentValue != null) {
            onQrCodeScanned(firstRecentValue)
        }
    }

    private fun onQrCodeScanned(value: String) {
        // Copied to a local so the null check and the later uses see the same value.
        val request = offenseExploreRequest

        if (request != null) {
            // Clearing the analyzer and history first means frames still in flight cannot reach
            // agreement again and navigate twice.
            resetScanState()
            vibrate()
            request.qrCode = value
            navigator().navigate(this, OffenseRoute.ListRoute(request, OffensePaymentType.BY_QRCODE_OR_PLATE))
        } else {
            Log.e(TAG, "offenseExploreRequest is null")
            resetScanState()
            showScannerErrorPanel()
        }
    }

    private fun resetScanState() {
        // Removing the analyzer stops new frames. Only startAnalysis, called from onResume,
        // attaches it again.
        cameraController.clearImageAnalysisAnalyzer()
        recentValues.fill(null)
        nextIndex = 0
    }

    private fun showScannerErrorPanel() {
        // The close button only dismisses the sheet. dismissAction calls onActivityExit, which
        // here also plays the exit transition.
        val infoPanel =
            InfoPanelFactory.error(
                title = stringProvider().getString(R.string.offenses_qrcode_scanner_error_infopanel_title_label),
                description = stringProvider().getString(R.string.offenses_qrcode_scanner_error_infopanel_content_label),
                firstButtonConfig =
                    BottomSheetAction.Button(stringProvider().getString(R.string.common_close_button)) { bottomSheet ->
                        bottomSheet.dismiss()
                    },
                dismissAction = { onActivityExit() },
            )

        infoPanel.showIfAbsent(supportFragmentManager, SCANNER_ERROR_INFO_PANEL_TAG)
    }

    fun subscribeToFinishEvents() {
        // An event of type PlaceholderView posted on the bus finishes this activity.
        rxBus.subscribe(PlaceholderView::class.java) {
            finish()
        }
    }
}
