// Stand-in for Intercom's React Native module (its SDK and its server can't run here): keeps the
// app id each application set up, logs the device token it would send to Intercom, and shows
// Intercom's pushes as notifications.
package com.intercom.reactnative

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import java.util.WeakHashMap

object IntercomModule {
  private const val TAG = "Intercom"
  private const val CHANNEL_ID = "intercom"
  private val appIds = WeakHashMap<Application, String>()

  fun initialize(application: Application, apiKey: String, appId: String) {
    appIds[application] = appId
  }

  fun sendTokenToIntercom(application: Application, token: String) {
    val appId = appIds[application]
    if (appId == null) Log.w(TAG, "Intercom is not initialized") else Log.i(TAG, "Device token for app $appId: $token")
  }

  /** Intercom marks its pushes with receiver=intercom_sdk in the message data. */
  fun isIntercomPush(message: RemoteMessage) = message.data["receiver"] == "intercom_sdk"

  fun handleRemotePushMessage(application: Application, message: RemoteMessage) {
    val manager = application.getSystemService(NotificationManager::class.java)!!
    manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Intercom", NotificationManager.IMPORTANCE_DEFAULT))
    val notification = Notification.Builder(application, CHANNEL_ID)
      .setSmallIcon(android.R.drawable.stat_notify_chat)
      .setContentTitle(message.data["title"])
      .setContentText(message.data["body"])
      .setAutoCancel(true)
      .build()
    manager.notify(message.data.hashCode(), notification)
  }
}
