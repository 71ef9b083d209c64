/*
 * Process-wide setup: onCreate stores this instance, starts ARouter, hands the application context
 * to the helper singletons, initialises the database and finally starts Bugly with automatic
 * upgrade checks.
 */
package com.cloud.common.base

import android.app.Application
import android.content.Context
import android.os.Vibrator
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import app.helper.AppHelper
import app.data.store.AppDatabase
import app.util.AppContext
import app.util.Prefs
import app.util.ScreenUtils
import app.util.ToastUtils

open class BaseApplication : Application() {
    companion object {
        var instance: BaseApplication? = null
    }

    val arouterDebug = true


    override fun onCreate() {
        super.onCreate()
        instance = this
        initArouter()
        ScreenUtils.appContext = this
        AppContext.context = this
        Prefs.prefs.init(this)
        ToastUtils.context = this
        AppHelper.application = this
        AppHelper.vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        AppDatabase.initSmartRefresh()
        AppDatabase.init(this)
        initBugly()

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs MultiDex before onCreate so that classes outside the primary dex can load.
        MultiDex.install(base)
    }

    fun initArouter() {
        // arouterDebug is fixed at true, so logging and debug mode are enabled before init.
        if (arouterDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
    }

    fun initBugly() {
        Beta.autoInit = true
        Beta.autoCheckUpgrade = true
        // Values are in milliseconds: 60 000 between upgrade checks and a 3000 delay before
        // initialisation.
        Beta.upgradeCheckPeriod = 60 * 1000
        Beta.initDelay = 3 * 1000
        Beta.showInterruptedStrategy = true
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
    }
}
