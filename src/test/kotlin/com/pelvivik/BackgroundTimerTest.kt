/*
 * Advances fake time on Robolectric's main looper to check BackgroundTimerModule. A timer calls
 * back once at its delay and not again, a new timer works after one has fired, and
 * stopBackgroundTimer cancels one still pending.
 */
package com.pelvivik

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundTimerTest {
  private val looper = shadowOf(Looper.getMainLooper())

  @Test
  fun callsBackOnceAfterItsTimeUntilStoppedOrReplaced() {
    val timer = nativeModule<BackgroundTimerModule>(launchMainActivity(), "BackgroundTimer")
    var calls = 0

    timer.runBackgroundTimer(1000) { calls++ }
    // At 999 ms nothing has run; one more millisecond reaches the 1000 ms delay.
    looper.idleFor(Duration.ofMillis(999))
    assertEquals(0, calls)
    looper.idleFor(Duration.ofMillis(1))
    assertEquals(1, calls)
    looper.idleFor(Duration.ofSeconds(5))
    assertEquals(1, calls)

    timer.runBackgroundTimer(500) { calls++ }
    looper.idleFor(Duration.ofMillis(500))
    assertEquals(2, calls)

    timer.runBackgroundTimer(500) { calls++ }
    timer.stopBackgroundTimer()
    looper.idleFor(Duration.ofSeconds(5))
    assertEquals(2, calls)
  }
}
