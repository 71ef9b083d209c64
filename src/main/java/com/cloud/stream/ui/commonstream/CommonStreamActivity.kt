/*
 * Stream screen at /stream/common that takes a DeviceBean from the INFO_KEY extra, uses
 * CommonStreamPresenter and hides the status bar.
 */
package com.cloud.stream.ui.commonstream

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.DeviceBean
import app.base.ScreenPresenter
import app.stream.CommonStreamPresenter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * 串流界面
 */
@Route(path = "/stream/common")
class CommonStreamActivity : BaseActivity() {

    //跳转界面传过来的附加参数
    @Autowired(name = "INFO_KEY")
    @JvmField
    var deviceInfo: DeviceBean = DeviceBean()

    override fun createPresenter(): ScreenPresenter {
        return CommonStreamPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so deviceInfo already holds the passed device, or
        // an empty DeviceBean, when the base setup starts.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // Only the status bar is hidden; the navigation bar stays visible.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        immersionBar.init()
    }

}
