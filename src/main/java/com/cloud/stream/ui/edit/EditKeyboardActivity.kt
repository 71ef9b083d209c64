/*
 * Keyboard editing screen at /stream/edit, driven by EditKeyboardPresenter, with the keyboard list
 * passed in the INFO_KEY extra.
 */
package com.cloud.stream.ui.edit

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.KeyboardListBean
import app.base.ScreenPresenter
import app.keyboard.edit.EditKeyboardPresenter

/**
 * 键盘编辑界面
 */
@Route(path = "/stream/edit")
class EditKeyboardActivity : BaseActivity() {
    //跳转界面传过来的附加参数
    @Autowired(name = "INFO_KEY")
    @JvmField
    var keyboardList: KeyboardListBean? = null

    override fun createPresenter(): ScreenPresenter {
        return EditKeyboardPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills keyboardList before super.onCreate; it may be null if the caller passed no
        // INFO_KEY extra.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
