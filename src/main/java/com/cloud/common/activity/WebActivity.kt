/*
 * Screen at the route "/common/web" whose info string is injected by ARouter and whose behaviour
 * lives in a WebPresenter.
 */
package com.cloud.common.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.base.BaseActivity
import app.base.ScreenPresenter
import app.web.WebPresenter

@Route(path = "/common/web")
class WebActivity : BaseActivity() {
    @Autowired(name = "INFO_KEY")
    @JvmField
    var info: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that info is already set when the base class
        // creates and loads the presenter.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

    }


    override fun createPresenter(): ScreenPresenter = WebPresenter()

}
