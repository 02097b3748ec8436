package com.torrivo.geologist.features.pushNotification

import android.content.Context

/**
 * Keeps the last push message that arrived while the app was in the background.
 */
class PushNotificationLocal(context: Context) {

    private val prefs = context.getSharedPreferences("push_notification", Context.MODE_PRIVATE)

    fun saveNotificationMessage(body: String?) {
        prefs.edit().putString("notification_message", body).apply()
    }
}
