/*
 * Helpers shared by the Robolectric tests: they launch MainActivity through setup, reach the React
 * context its host built, fetch a module by its JavaScript name, and record how a promise settled.
 */
package com.pelvivik

import android.app.Activity
import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

fun launchMainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/**
 * The !! fails unless an activity has come up, since the stub builds the context on the first host
 * resume.
 */
fun reactContext(activity: Activity) =
  (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!

/** The module the React instance holds under [name], as JavaScript reaches it. */
@Suppress("UNCHECKED_CAST")
fun <T : NativeModule> nativeModule(activity: Activity, name: String): T = reactContext(activity).getNativeModule(name) as T

fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

/** Records how a module settled the promise JavaScript gave it. */
class RecordingPromise : Promise {
  var value: Any? = null
  var code: String? = null

  override fun resolve(value: Any?) { this.value = value }
  // Rejects keep only the code, dropping message and throwable.
  override fun reject(code: String, message: String?) { this.code = code }
  override fun reject(code: String, message: String?, throwable: Throwable?) { this.code = code }
}
