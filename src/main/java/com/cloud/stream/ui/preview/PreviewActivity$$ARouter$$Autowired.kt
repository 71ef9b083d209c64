package com.cloud.stream.ui.preview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {

        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )

        val substitute = `object`!! as PreviewActivity
        // Overwrites the empty default with the INFO_KEY Parcelable extra, when there is one;
        // object must be a PreviewActivity or the cast throws.
        substitute.keyboardList = substitute.intent.getParcelableExtra(
            "INFO_KEY") ?: substitute.keyboardList

    }
}
