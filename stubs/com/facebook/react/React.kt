// Stand-in for React Native's host classes (react-android is not served here and its runtime is
// native): the application's ReactNativeHost creates one React instance, which holds the native
// modules of every package by name, as JavaScript reaches them.
package com.facebook.react

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}

interface ReactHost

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
  val reactHost: ReactHost
}

abstract class ReactNativeHost(val application: Application) {
  val reactInstanceManager: ReactInstanceManager by lazy { ReactInstanceManager(this) }

  abstract fun getPackages(): List<ReactPackage>
  abstract fun getJSMainModuleName(): String
  abstract fun getUseDeveloperSupport(): Boolean
}

/** Autolinking's output; no library is autolinked here. */
class PackageList(reactNativeHost: ReactNativeHost) {
  val packages: MutableList<ReactPackage> = ArrayList()
}

class ReactInstanceManager(private val reactNativeHost: ReactNativeHost) : ReactHost {
  var currentReactContext: ReactApplicationContext? = null
    private set

  fun onHostResume(activity: Activity) {
    val context = currentReactContext ?: ReactApplicationContext(reactNativeHost.application).also {
      for (reactPackage in reactNativeHost.getPackages()) {
        for (module in reactPackage.createNativeModules(it)) it.nativeModules[module.getName()] = module
      }
      currentReactContext = it
    }
    context.currentActivity = activity
  }

  fun onHostDestroy(activity: Activity) {
    val context = currentReactContext
    if (context?.currentActivity === activity) context.currentActivity = null
  }
}

open class ReactActivityDelegate(private val activity: Activity, val mainComponentName: String?) {
  private val reactInstanceManager
    get() = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager

  /** Starts mainComponentName: the React instance comes up with this activity as its current one. */
  fun onCreate() = reactInstanceManager.onHostResume(activity)

  fun onDestroy() = reactInstanceManager.onHostDestroy(activity)
}
