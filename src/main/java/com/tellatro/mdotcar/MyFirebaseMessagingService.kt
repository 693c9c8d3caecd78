/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is stored under the key
 * "fcmToken" on a background coroutine. Every received message sets MessageManager's flag to true
 * before the base handling runs.
 */
package com.tellatro.mdotcar

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tellatro.mdotcar.application.ApplicationClass
import com.tellatro.mdotcar.dataStore.DataStoreRepositoryImpl
import com.tellatro.mdotcar.utils.MessageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The scope is made per call and kept nowhere, so nothing cancels the write.
        CoroutineScope(Dispatchers.IO).launch {
            DataStoreRepositoryImpl(ApplicationClass.context).putString("fcmToken",token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        MessageManager.setMessage(true)
        super.onMessageReceived(remoteMessage)
    }
}
