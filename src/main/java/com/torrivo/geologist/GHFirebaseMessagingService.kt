/*
 * Receives Firebase Cloud Messaging pushes and routes each message's "title" and "body" data
 * entries one of two ways, depending on whether any of the app's activities is started. In the
 * background path, the body is stored through PushNotificationLocal and then shown as a system
 * notification that opens SplashActivity. In the foreground path, an Intent with the
 * BROADCAST_NOTIFICATION action carries the TITLE and MESSAGE extras through
 * LocalBroadcastManager, so any receiver in the process registered for that action can show it.
 * Token refreshes are only logged.
 */
package com.torrivo.geologist

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torrivo.geologist.features.pushNotification.PushNotificationLocal
import com.torrivo.geologist.features.splash.SplashActivity

class GHFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Lazy, so PushNotificationLocal is built on the first background message, when
     * applicationContext is already available.
     */
    private val pushNotificationLocal by lazy {
        PushNotificationLocal(applicationContext)
    }

    override fun onNewToken(token: String) {
        Log.d(javaClass.simpleName, "Refreshed token: $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val data = message.data
        // Decides the delivery path: a system notification when the app is in the background,
        // otherwise an in-app broadcast.
        val isInBackground = isApplicationBroughtToBackground()
        if (isInBackground) {
            // The body is stored before the null check below, so a payload without a "body" entry
            // passes null here.
            pushNotificationLocal.saveNotificationMessage(data["body"])

            Log.d("App Opened", "false")
            // A payload without "body" shows no notification; a missing "title" falls back to the
            // app name inside sendNotification.
            data["body"]?.let {
                sendNotification(
                    messageBody = it,
                    title = data["title"]
                )
            }

        } else {
            // Receivers must register for this action and read the extras with the same companion
            // keys.
            val localIntent = Intent(BROADCAST_NOTIFICATION)

            // Put extras into the Intent as usual.
            localIntent.putExtra(NOTIFICATION_TITLE, data["title"])
                .putExtra(NOTIFICATION_MESSAGE, data["body"])

            // Broadcast the Intent.
            LocalBroadcastManager.getInstance(GeologistApplication.application).sendBroadcast(localIntent);
        }
    }

    private fun sendNotification(messageBody: String, title: String? = null) {
        // With CLEAR_TOP, if SplashActivity is already in the task, the activities above it are
        // cleared instead of a second copy being stacked.
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // FLAG_ONE_SHOT lets the tap intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val pushNotificationChannelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, pushNotificationChannelId)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(title ?: getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Running this on every notification leaves an existing channel's importance
            // unchanged; recreating a channel with the same id only updates its name.
            val channel = NotificationChannel(
                pushNotificationChannelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 means each new notification replaces the one still showing instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    /**
     * True when none of the app's activities is started, as the process lifecycle tells it; the
     * running-tasks list shows only the app's own tasks and cannot tell.
     */
    private fun isApplicationBroughtToBackground(): Boolean {
        return !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * These keys are shared between the broadcast sender above and its receivers.
     */
    companion object {
        const val BROADCAST_NOTIFICATION = "BROADCAST_NOTIFICATION"
        const val NOTIFICATION_TITLE = "TITLE"
        const val NOTIFICATION_MESSAGE = "MESSAGE"
    }
}
