/*
 * Exposes to JavaScript a main-thread timer whose Runnable fires the callback once, idleTime
 * milliseconds after the start, then keeps reposting itself every idleTime milliseconds without
 * invoking it again. stopBackgroundTimer removes the pending Runnable and clears the once-flag,
 * and each start calls it first, so only one chain runs.
 */
package com.pelvivik

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class BackgroundTimerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  private val handler = Handler(Looper.getMainLooper())
  private var runnable: Runnable? = null
  /**
   * Reset only by stopBackgroundTimer, so each new run can fire its callback once.
   */
  private var isCallbackInvoked = false

  override fun getName(): String {
    return "BackgroundTimer"
  }

  @ReactMethod
  fun runBackgroundTimer(idleTime: Int, callback: Callback) {
    stopBackgroundTimer()

    runnable = object : Runnable {
      override fun run() {
        if (!isCallbackInvoked) {
          callback.invoke()
          isCallbackInvoked = true
        }

        handler.postDelayed(this, idleTime.toLong())
      }
    }

    handler.postDelayed(runnable!!, idleTime.toLong())
  }

  @ReactMethod
  fun stopBackgroundTimer() {
    runnable?.let {
      handler.removeCallbacks(it)
    }

    runnable = null
    isCallbackInvoked = false
  }
}
