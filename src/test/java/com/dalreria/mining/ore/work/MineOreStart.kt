package com.dalreria.mining.ore.work

import android.app.Notification
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ledger.Ledger
import notification.NotificationKit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pool.MiningPool
import request.RequestManager
import java.util.HexFormat

/**
 * Starts the worker the way WorkManager would, and no more, on Robolectric as the Android host,
 * against the mining pool stand-in: `mvn -B test -Dtest=MineOreStart`.
 */
@RunWith(RobolectricTestRunner::class)
class MineOreStart {
    @Test
    fun start(): Unit = runBlocking {
        MiningPool(0, 12).use { pool ->
            val requests = RequestManager()
            val ledger = Ledger()
            val worker = OreMineWorker(
                RuntimeEnvironment.getApplication(), WorkerParameters(), Dispatchers.IO, ledger,
                requests, requests, pool.url(), NotificationKit()
            )
            val extras = worker.getForegroundInfo().notification.extras
            println("Notification: ${extras.getCharSequence(Notification.EXTRA_TITLE)}: ${extras.getCharSequence(Notification.EXTRA_TEXT)}")
            println("Result: ${worker.doWork()}")
            val hex = HexFormat.of()
            for (entry in ledger.entries()) {
                println("Ledger: challenge ${hex.formatHex(entry.challenge)} nonce ${hex.formatHex(entry.nonce)} difficulty ${entry.difficulty}")
            }
        }
    }
}
