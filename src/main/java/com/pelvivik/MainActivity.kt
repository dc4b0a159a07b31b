/*
 * React Native host activity that shows the native splash dialog while it is constructed, renders
 * the "pelviVik" component, and enables Fabric according to the entry-point flag.
 */
package com.pelvivik

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
    init {
        SplashScreen.show(this)
    }

    override fun getMainComponentName(): String = "pelviVik"

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
