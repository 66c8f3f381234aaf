// Stand-in for androidx.room.CoroutinesRoom (Room is not served here): runs a DAO's Callable off the caller's thread
// (writes on the transaction thread, reads on Dispatchers.IO, directly when already inside a transaction), and makes
// the Flows that query again each time the InvalidationTracker reports a write to one of their tables.
package androidx.room

import android.os.CancellationSignal
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CoroutinesRoom private constructor() {
    companion object {
        /**
         * Room first uses the transaction dispatcher of a TransactionElement in the caller's
         * coroutine context and falls back to these two only when there is none. This stub always
         * picks by the inTransaction flag.
         */
        private fun RoomDatabase.dispatcher(inTransaction: Boolean) =
            if (inTransaction) transactionDispatcher else queryDispatcher

        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            // Room calls the callable in place only when the database is also open; this stub
            // checks inTransaction alone.
            if (db.inTransaction()) return callable.call()
            return withContext(db.dispatcher(inTransaction)) { callable.call() }
        }

        @OptIn(DelicateCoroutinesApi::class)
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>,
        ): R {
            if (db.inTransaction()) return callable.call()
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(db.dispatcher(inTransaction)) {
                    try {
                        continuation.resume(callable.call())
                    } catch (t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                }
                continuation.invokeOnCancellation {
                    cancellationSignal?.cancel()
                    job.cancel()
                }
            }
        }

        @JvmStatic
        fun <R> createFlow(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<R>): Flow<R> =
            flow {
                coroutineScope {
                    val invalidations = Channel<Unit>(Channel.CONFLATED)
                    val observer = object : InvalidationTracker.Observer(tableNames) {
                        override fun onInvalidated(tables: Set<String>) {
                            invalidations.trySend(Unit)
                        }
                    }
                    invalidations.trySend(Unit)
                    val results = Channel<R>()
                    launch(db.dispatcher(inTransaction)) {
                        db.invalidationTracker.addObserver(observer)
                        try {
                            for (signal in invalidations) results.send(callable.call())
                        } finally {
                            db.invalidationTracker.removeObserver(observer)
                        }
                    }
                    emitAll(results)
                }
            }
    }
}
