/*
 * Preview screen at /stream/preview, driven by PreviewPresenter, that receives a keyboard list in
 * the INFO_KEY extra.
 */
package com.cloud.stream.ui.preview

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.KeyboardListBean
import app.base.ScreenPresenter
import app.preview.PreviewPresenter

/**
 * 预览界面
 */
@Route(path = "/stream/preview")
class PreviewActivity : BaseActivity() {
    //跳转界面传过来的附加参数
    @Autowired(name = "INFO_KEY")
    @JvmField
    var keyboardList: KeyboardListBean = KeyboardListBean()

    override fun createPresenter(): ScreenPresenter {
        return PreviewPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate; keyboardList keeps its empty KeyboardListBean when no
        // INFO_KEY extra was passed, so it is never null.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
