/*
 * Configures React Native for the app, adding three local packages to the autolinked list and
 * loading the "index" bundle with Hermes on the old architecture. onCreate starts SoLoader with
 * the merged native-library mapping before Intercom is initialised.
 */
package com.pelvivik

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.intercom.reactnative.IntercomModule
import com.pelvivik.googlebutton.GoogleButtonPackage

class MainApplication : Application(), ReactApplication {
    override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
        // The autolinked packages come first, and the local ones are appended, so JavaScript can
        // reach the modules named "BackgroundTimer", "SplashScreen" and "GoogleButtonModule".
        override fun getPackages(): List<ReactPackage> = PackageList(this).packages.apply {
            add(BackgroundTimerPackage())
            add(SplashScreenPackage())
            add(GoogleButtonPackage()) // Register your native module here
        }
        override fun getJSMainModuleName(): String = "index"
        // With developer support off, there is no dev menu or packager connection, so the packaged
        // bundle is used.
        override fun getUseDeveloperSupport(): Boolean = false
        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
    }

    /**
     * Each access asks DefaultReactHost for a host built on the reactNativeHost above.
     */
    override val reactHost: ReactHost get() = DefaultReactHost.getDefaultReactHost(
        applicationContext,
        reactNativeHost
    )

    override fun onCreate() {
        super.onCreate()
        SoLoader.init(this, OpenSourceMergedSoMapping)
        IntercomModule.initialize(this,"YOUR_INTERCOM_API_KEY","YOUR_INTERCOM_APP_ID")
    }
}
