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
import com.dalreria.kequix.KEquiX
import com.dalreria.mining.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ledger.Ledger
import notification.NotificationKit
import request.RequestManager
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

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
     * One mining run on backgroundDispatcher: fetch the pool's difficulty and challenge, try
     * nonces 0, 1, 2, ... until one reaches that difficulty, and send it back. An accepted
     * solution is recorded in the ledger; a refused one, or a pool out of reach, means retry.
     */
    private fun CoroutineScope.mineOre(): Deferred<Result> = async(backgroundDispatcher) {
        if (!KEquiX.libraryLoaded) {
            return@async Result.failure()
        }
        try {
            val work = requestManager.get("$requestHost/challenge")
            val difficulty = work[0].toInt() and 0xFF
            val challenge = work.copyOfRange(1, work.size)
            val solver = KEquiX()
            var counter = 0L
            var nonce: ByteArray
            var reached: Int
            do {
                nonce = ByteBuffer.allocate(Long.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(counter++).array()
                reached = solver.solve(challenge, nonce)
            } while (reached < difficulty)
            if (requestManager.post("$requestHost/solution", challenge + nonce)) {
                ledger.record(challenge, nonce, reached)
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: IOException) {
            Result.retry()
        }
    }

    /**
     * notificationAid must be a NotificationKit, or the cast throws. The channel is created
     * first because Android 8+ shows no notification without its channel.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        (notificationAid as NotificationKit).createForegroundNotificationChannel(applicationContext)
        val appName = context.getString(R.string.app_name)
        val msg = context.getString(R.string.mine_ore_running)
        val notification: Notification =
            notificationAid.buildGenericForegroundNotification(context, appName, msg)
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
