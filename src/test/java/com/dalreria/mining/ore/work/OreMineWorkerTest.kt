package com.dalreria.mining.ore.work

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dalreria.kequix.KEquiX
import com.dalreria.mining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ledger.Ledger
import notification.NotificationKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pool.MiningPool
import request.RequestManager

@RunWith(RobolectricTestRunner::class)
class OreMineWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun worker(host: String, ledger: Ledger = Ledger()): OreMineWorker {
        val requests = RequestManager()
        return OreMineWorker(
            context, WorkerParameters(), Dispatchers.IO, ledger, requests, requests, host, NotificationKit()
        )
    }

    @Test
    fun foregroundInfoShowsTheMiningNotification(): Unit = runBlocking {
        val info = worker("unused").getForegroundInfo()

        assertEquals(-730567005, info.notificationId)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE, info.foregroundServiceType)
        val extras = info.notification.extras
        assertEquals(context.getString(R.string.app_name), extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(context.getString(R.string.mine_ore_running), extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(info.notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel(info.notification.channelId))
    }

    @Test
    fun eachRunRecordsOneAcceptedSolution(): Unit = runBlocking {
        MiningPool(0, DIFFICULTY).use { pool ->
            val ledger = Ledger()
            val worker = worker(pool.url(), ledger)

            assertEquals(Result.success(), worker.doWork())
            assertEquals(Result.success(), worker.doWork())

            val entries = ledger.entries()
            assertEquals(2, entries.size)
            for (entry in entries) {
                assertTrue(entry.difficulty >= DIFFICULTY)
                assertEquals(entry.difficulty, KEquiX().solve(entry.challenge, entry.nonce))
            }
            assertFalse(entries[0].challenge.contentEquals(entries[1].challenge))
        }
    }

    @Test
    fun aPoolOutOfReachMeansRetry(): Unit = runBlocking {
        val closedPoolUrl = MiningPool(0, DIFFICULTY).use { it.url() }
        val ledger = Ledger()

        assertEquals(Result.retry(), worker(closedPoolUrl, ledger).doWork())
        assertTrue(ledger.entries().isEmpty())
    }

    private companion object {
        const val DIFFICULTY = 10
    }
}
