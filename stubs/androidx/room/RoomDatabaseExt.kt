// Stand-in for androidx.room's RoomDatabase.withTransaction (Room is not served here): runs the block in one
// transaction on the database's transaction thread; the DAO calls inside it join that transaction.
@file:JvmName("RoomDatabaseKt")

package androidx.room

import kotlinx.coroutines.withContext

suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R = withContext(transactionDispatcher) {
    beginTransaction()
    try {
        block().also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}
