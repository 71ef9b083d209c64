/*
 * Presents the web screen. It takes the url to load from the hosting WebActivity. On each resume
 * it passes the layout's web view to JsBridge through a soft reference.
 */
package app.web

import android.os.Bundle
import app.base.BaseView
import app.base.ScreenPresenter
import com.cloud.common.activity.WebActivity
import java.lang.ref.SoftReference

class WebPresenter : ScreenPresenter() {

    companion object {
        /**
         * A single flag shared by every web screen, which WebLayout reads when it attaches.
         */
        @JvmField
        var showTitle = true
    }

    var url: String? = null

    override fun createView(): BaseView = WebLayout()

    override fun onCreated(bundle: Bundle?) {
        val activity = requireActivity() as WebActivity
        url = activity.info
        super.onCreated(bundle)


    }


    override fun onResumed() {
        super.onResumed()
        (requireView() as? WebLayout)?.let {
            // Reading the lazy bridge makes sure it exists before the web view is stored
            it.jsBridge
            JsBridge.webViewRef = SoftReference(it.binding.webview)
        }

    }
}
