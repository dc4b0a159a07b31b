/*
 * Bridge module "SplashScreen" that lets JavaScript show or hide the native splash. With no
 * current activity, show does nothing and hide uses the remembered activity.
 */
package com.pelvivik

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SplashScreenModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "SplashScreen"
  }

  @ReactMethod
  fun show() {
    SplashScreen.show(currentActivity)
  }

  @ReactMethod
  fun hide() {
    SplashScreen.hide(currentActivity)
  }
}
