/*
 * Hands React Native one new SplashScreenModule, built on the given context, whenever
 * createNativeModules is called.
 */
package com.pelvivik

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class SplashScreenPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(SplashScreenModule(reactContext))
}
