/*
 * Application class for the app; all behaviour comes from BaseApplication.
 */
package com.cloud.deeplink

import com.cloud.common.base.BaseApplication

class App: BaseApplication() {

}
