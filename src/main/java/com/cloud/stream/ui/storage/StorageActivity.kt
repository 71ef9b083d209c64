/*
 * Storage screen at /stream/storage; it takes no extras and leaves all behaviour to
 * StoragePresenter.
 */
package com.cloud.stream.ui.storage

import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import app.base.ScreenPresenter
import app.stream.keyboard.StoragePresenter

/**
 * 存储界面
 */
@Route(path = "/stream/storage")
class StorageActivity : BaseActivity() {

    override fun createPresenter(): ScreenPresenter {
        return StoragePresenter()
    }
}
