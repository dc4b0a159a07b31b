// Stand-in for React Native's bridge types (react-android is not served here): modules, their
// context, and the values they exchange with JavaScript, held in plain Java collections.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

fun interface Callback {
  fun invoke(vararg args: Any?)
}

interface Promise {
  fun resolve(value: Any?)
  fun reject(code: String, message: String?)
  fun reject(code: String, message: String?, throwable: Throwable?)
}

interface NativeModule {
  fun getName(): String
}

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
  var currentActivity: Activity? = null
  val nativeModules = LinkedHashMap<String, NativeModule>()

  fun getNativeModule(name: String): NativeModule? = nativeModules[name]
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule {
  val currentActivity: Activity?
    get() = reactApplicationContext.currentActivity
}

interface ReadableMap {
  fun toHashMap(): HashMap<String, Any?>
}

class WritableMap : HashMap<String, Any?>(), ReadableMap {
  fun putString(key: String, value: String?) { put(key, value) }
  fun putBoolean(key: String, value: Boolean) { put(key, value) }
  fun putArray(key: String, value: WritableArray?) { put(key, value) }
  /**
   * Copies only the top level, so nested maps stay ReadableMap values. React Native's toHashMap,
   * unlike this stub, also turns nested maps and arrays into plain collections.
   */
  override fun toHashMap() = HashMap(this)
}

class WritableArray : ArrayList<Any?>() {
  fun pushMap(map: ReadableMap?) { add(map) }
}

object Arguments {
  fun createMap() = WritableMap()
  fun createArray() = WritableArray()
}
