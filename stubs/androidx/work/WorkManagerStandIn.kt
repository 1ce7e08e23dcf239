// Stand-in for WorkManager (androidx.work), which no registry here serves: only the types and
// members that the app's worker calls. It schedules nothing; whoever starts a worker calls
// getForegroundInfo() and doWork() itself.
package androidx.work

import android.app.Notification
import android.content.Context

/** What WorkManager hands a worker; the app's worker reads nothing from it. */
class WorkerParameters

class ForegroundInfo(
    val notificationId: Int,
    val notification: Notification,
    val foregroundServiceType: Int
)

abstract class ListenableWorker(context: Context, workerParams: WorkerParameters) {
    val applicationContext: Context = context.applicationContext

    /** The outcome of one run: success, failure, or retry later. */
    class Result private constructor(private val kind: String) {
        override fun equals(other: Any?) = other is Result && other.kind == kind
        override fun hashCode() = kind.hashCode()
        override fun toString() = kind

        companion object {
            @JvmStatic fun success() = Result("Success")
            @JvmStatic fun failure() = Result("Failure")
            @JvmStatic fun retry() = Result("Retry")
        }
    }
}

abstract class CoroutineWorker(context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    abstract suspend fun doWork(): Result

    open suspend fun getForegroundInfo(): ForegroundInfo =
        throw IllegalStateException("This worker does not run in the foreground")
}
