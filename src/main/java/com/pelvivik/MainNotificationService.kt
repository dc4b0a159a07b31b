/*
 * Firebase messaging service that forwards every refreshed push token to Intercom and hands
 * Intercom's own pushes to its handler, ignoring all other messages.
 */
package com.pelvivik

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.intercom.reactnative.IntercomModule

class MainNotificationService: FirebaseMessagingService() {
  override fun onNewToken(refreshedToken: String) {
    IntercomModule.sendTokenToIntercom(application, refreshedToken)
  }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
      if (IntercomModule.isIntercomPush(remoteMessage)) {
        IntercomModule.handleRemotePushMessage(application, remoteMessage)
      }
    }
}
