/*
 * Initialises Blankj's Utils with this application when the application is created.
 */
package com.zensatra.base.application

import android.app.Application
import com.blankj.utilcode.util.Utils

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
