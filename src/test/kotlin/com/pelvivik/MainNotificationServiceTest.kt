/*
 * Drives MainNotificationService under Robolectric with a new FCM token and two data messages. The
 * Intercom stub's log must show the token with the configured app id, and the shadow
 * NotificationManager must hold exactly one notification, from the Intercom message.
 */
package com.pelvivik

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainNotificationServiceTest {
  private fun message(vararg data: Pair<String, String>) =
    RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

  @Test
  fun tokenReachesIntercomAndOnlyIntercomPushesShow() {
    val service = Robolectric.buildService(MainNotificationService::class.java).create().get()

    // handleIntent with the NEW_TOKEN action dispatches to onNewToken, as Firebase does on a token
    // refresh.
    service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token"))
    assertTrue(ShadowLog.getLogsForTag("Intercom").any { it.msg == "Device token for app YOUR_INTERCOM_APP_ID: device-token" })

    service.onMessageReceived(message("receiver" to "intercom_sdk", "title" to "Ana", "body" to "New reply"))
    // This message has no receiver key, so it must not produce a notification.
    service.onMessageReceived(message("title" to "Other"))
    val shown = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications
    assertEquals(1, shown.size)
    assertEquals("Ana", shown[0].extras.getString(Notification.EXTRA_TITLE))
    assertEquals("New reply", shown[0].extras.getString(Notification.EXTRA_TEXT))
  }
}
