/*
 * Launches MainActivity under Robolectric and checks three results of start-up. The delegate must
 * name the pelviVik component, and the React context must hold exactly the three native modules
 * under their JavaScript names. The latest dialog, the splash, must be showing.
 */
package com.pelvivik

import com.pelvivik.googlebutton.GoogleButtonModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun startsMainComponentWithModulesAndSplash() {
    val activity = launchMainActivity()

    assertEquals("pelviVik", activity.reactActivityDelegate.mainComponentName)
    assertEquals(
      mapOf(
        "BackgroundTimer" to BackgroundTimerModule::class.java,
        "SplashScreen" to SplashScreenModule::class.java,
        "GoogleButtonModule" to GoogleButtonModule::class.java,
      ),
      reactContext(activity).nativeModules.mapValues { it.value.javaClass },
    )
    assertTrue(ShadowDialog.getLatestDialog().isShowing)
  }
}
