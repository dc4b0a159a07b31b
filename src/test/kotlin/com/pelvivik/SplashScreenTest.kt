/*
 * Checks the splash dialog of a launched MainActivity through SplashScreenModule and the static
 * SplashScreen calls. hide dismisses the dialog, and show opens a new dialog without the
 * fullscreen flag. A fullscreen show also lays the dialog out into short-edge display cutouts.
 */
package com.pelvivik

import android.view.WindowManager.LayoutParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
  @Test
  fun hideAndShowFromJavaScript() {
    val activity = launchMainActivity()
    val module = nativeModule<SplashScreenModule>(activity, "SplashScreen")
    val splash = ShadowDialog.getLatestDialog()

    module.hide()
    assertFalse(splash.isShowing)

    module.show()
    val shownAgain = ShadowDialog.getLatestDialog()
    // show builds a new dialog rather than reopening the hidden one.
    assertNotSame(splash, shownAgain)
    assertTrue(shownAgain.isShowing)
    assertEquals(0, shownAgain.window!!.attributes.flags and LayoutParams.FLAG_FULLSCREEN)
  }

  @Test
  fun fullscreenSplashUsesTheCutoutAndHideFallsBackToItsActivity() {
    val activity = launchMainActivity()
    nativeModule<SplashScreenModule>(activity, "SplashScreen").hide()

    SplashScreen.show(activity, true)
    val splash = ShadowDialog.getLatestDialog()
    val attributes = splash.window!!.attributes
    assertTrue(splash.isShowing)
    assertTrue(attributes.flags and LayoutParams.FLAG_FULLSCREEN != 0)
    assertEquals(LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode)

    // With no activity given, hide still dismisses the dialog shown on this activity.
    SplashScreen.hide(null)
    assertFalse(splash.isShowing)
  }
}
