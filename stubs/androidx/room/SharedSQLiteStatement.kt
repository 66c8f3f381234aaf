// Stand-in for androidx.room.SharedSQLiteStatement (Room is not served here): one compiled statement reused while
// free, a fresh one while it is in use.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(private val database: RoomDatabase) {
    private val inUse = AtomicBoolean(false)
    private val statement by lazy { database.compileStatement(createQuery()) }

    protected abstract fun createQuery(): String

    fun acquire(): SupportSQLiteStatement =
        if (inUse.compareAndSet(false, true)) statement else database.compileStatement(createQuery())

    fun release(statement: SupportSQLiteStatement) {
        if (statement === this.statement) inUse.set(false)
    }
}
