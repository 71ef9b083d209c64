/*
 * Splash screen that shows activity_main, then after splashDelay milliseconds opens the
 * /common/web route on the bundled index.html and closes itself.
 */
package com.cloud.deeplink

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import cloud.quanerel.R
import com.alibaba.android.arouter.launcher.ARouter
import app.web.WebPresenter

/**
 * 入口类闪屏
 */
class MainActivity : AppCompatActivity() {
    @JvmField
    var handler: Handler = Handler()
    @JvmField
    var splashDelay = 1000L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The posted block runs on the looper the handler was built on, and finish() keeps Back
        // from returning to the splash.
        handler.postDelayed(
            {
                WebPresenter.showTitle = false
                ARouter.getInstance().build("/common/web")
                    .withString(
                        "INFO_KEY",
                        "file:///android_asset/dist/index.html"
                    )
                    .navigation()
                finish()
            },
            splashDelay
        )
    }
}
