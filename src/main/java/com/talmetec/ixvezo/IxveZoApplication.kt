/*
 * Keeps itself in a static field so that getVersionName can read the package info without a
 * Context argument.
 */
package com.talmetec.ixvezo

import android.app.Application
import app.addons.UiUtils
import app.di.module
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application class: starts the Koin container with the app's module.
 */
class IxveZoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts so getVersionName works from here on; calling it before onCreate
        // throws, because the lateinit field is still unset.
        instance = this
        startKoin {
            androidContext(this@IxveZoApplication)
            modules(module)
        }
    }

    companion object {
        private lateinit var instance: IxveZoApplication

        @JvmStatic
        fun getVersionName(): String = UiUtils.getPackageInfo(instance).versionName
    }
}
