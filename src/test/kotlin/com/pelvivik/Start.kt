package com.pelvivik

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Starts the app as Android does (mvn -q test -Dtest=Start) and prints what came up. */
@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() {
    val activity = launchMainActivity()
    println("Main component: ${activity.reactActivityDelegate.mainComponentName}")
    println("Splash screen showing: ${ShadowDialog.getLatestDialog()?.isShowing == true}")
    println("Native modules: ${reactContext(activity).nativeModules.keys.joinToString()}")
  }
}
