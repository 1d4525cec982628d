package com.talmetec.ixvezo

import android.app.Application

/**
 * The application class: the process-wide services start here.
 */
class IxveZoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: IxveZoApplication

        @JvmStatic
        fun getVersionName(): String = instance.packageManager.getPackageInfo(instance.packageName, 0).versionName!!
    }
}
