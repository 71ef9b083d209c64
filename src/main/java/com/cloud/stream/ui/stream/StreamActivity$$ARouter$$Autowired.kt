package com.cloud.stream.ui.stream

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StreamActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {

        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )

        val substitute = `object`!! as StreamActivity
        // Overwrites the field's default with the INFO_KEY Parcelable extra, when there is one;
        // object must be a StreamActivity or the cast throws.
        substitute.deviceInfo = substitute.intent.getParcelableExtra(
            "INFO_KEY") ?: substitute.deviceInfo

    }
}
