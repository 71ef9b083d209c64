/*
 * ARouter injector that copies the INFO_KEY Parcelable extra into
 * EditKeyboardActivity.keyboardList.
 */
package com.cloud.stream.ui.edit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditKeyboardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {

        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )

        // There is no fallback here, so keyboardList becomes null without the extra; an argument
        // that is not an EditKeyboardActivity makes the cast throw.
        val substitute = `object`!! as EditKeyboardActivity
        substitute.keyboardList = substitute.intent.getParcelableExtra(
            "INFO_KEY")

    }
}
