package com.dalreria.mining.ore.work

import aid.NotificationAid
import aid.RequestAid
import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dalreria.mining.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ledger.Ledger
import notification.NotificationKit
import request.RequestManager

class OreMineWorker(
    private val context: Context,
    private val workerParams: WorkerParameters,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val ledger: Ledger,
    private val requestManager: RequestManager,
    private val requestAid: RequestAid,
    private val requestHost: String,
    private val notificationAid: NotificationAid
) : CoroutineWorker(context, workerParams) {

    /**
     * The awaited result of mineOre is this run's result.
     */
    override suspend fun doWork(): Result = withContext(backgroundDispatcher) {
        mineOre().await()
    }

    /**
     * notificationAid must be a NotificationKit, or these casts throw. The channel is created
     * first because Android 8+ shows no notification without its channel.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        (notificationAid as NotificationKit).createForegroundNotificationChannel(applicationContext)
        val appName = context.getString(R.string.app_name)
        val msg = context.getString(R.string.mine_ore_running)
        val notification: Notification =
            (notificationAid as NotificationKit).buildGenericForegroundNotification(context, appName, msg)
        // One fixed id, so every run updates the same foreground notification instead of posting
        // another.
        val notificationId = -730567005
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE
            )
        } else {
            // Below Android 10 no foreground service type is passed; 0 declares none.
            ForegroundInfo(notificationId, notification, 0)
        }
    }
}
