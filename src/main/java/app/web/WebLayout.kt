/*
 * Builds the web screen. It inflates the layout and makes the title bar's left button close the
 * activity. It then sets up the web view with JavaScript, DOM storage and wide viewport, and
 * exposes jsBridge to pages. Finally it loads the url held by the WebPresenter. When
 * WebPresenter.showTitle is false, it makes the navigation bar transparent and hides the title
 * bar.
 */
package app.web

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.base.CloseOnClickListener
import app.ui.binding.ViewBindingBase
import cloud.quanerel.R
import com.gyf.immersionbar.ImmersionBar

class WebLayout : BaseView() {


    lateinit var binding: ViewBindingBase
    val jsBridge by lazy { JsBridge() }

    override fun attach(activity: FragmentActivity) {
        binding =
            DataBindingUtil.setContentView(activity, R.layout.activity_web)
        binding.titleBar.titleLeft.run {
            visibility = View.VISIBLE
            setOnClickListener(CloseOnClickListener)
        }
        binding.webview.run {

            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            // Page scripts reach jsBridge's exposed methods through the global JavaScript name
            // QDesk.
            addJavascriptInterface(jsBridge, "QDesk")

            webViewClient = H5WebViewClient(this@WebLayout)
            webChromeClient = H5ChromeClient()

            val url = (presenter as WebPresenter).url


            loadUrl(url)

            if (!WebPresenter.showTitle) {
                val bar = ImmersionBar.with((presenter as WebPresenter).requireActivity())
                bar.transparentNavigationBar()
                bar.init()
                binding.titleBar.root.visibility = View.GONE

            }

        }
    }


}
