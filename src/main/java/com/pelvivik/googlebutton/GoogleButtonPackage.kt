/*
 * Hands React Native one new GoogleButtonModule, built on the given context, whenever
 * createNativeModules is called.
 */
package com.pelvivik.googlebutton

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class GoogleButtonPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(GoogleButtonModule(reactContext))
}
