/*
 * Fills WebActivity's autowired fields from its launching intent: inject fetches ARouter's
 * serialization service, then copies the "INFO_KEY" string extra into info.
 */
package com.cloud.common.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name followed by "$$ARouter$$Autowired"
open class `WebActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WebActivity
    // A missing extra leaves info null.
    substitute.info = substitute.intent.getStringExtra("INFO_KEY")
  }
}
