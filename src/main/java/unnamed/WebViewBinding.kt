package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.R

/** Typed views of the web_view layout: the container the web-view screens add their WebView to. */
class WebViewBinding private constructor(private val rootView: View, val webViewContainer: FrameLayout) {

    fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebViewBinding = bind(inflater.inflate(R.layout.web_view, null, false))

        @JvmStatic
        fun bind(rootView: View): WebViewBinding =
            WebViewBinding(rootView, rootView.findViewById(R.id.web_view_container))
    }
}
