// Stand-in for androidx.room.RoomDatabase (Room is not served here): opens the database through the open helper of
// the generated _Impl on android.database.sqlite, runs its transactions and queries, and after each outermost
// transaction lets the InvalidationTracker tell observers which tables were written.
package androidx.room

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import android.database.sqlite.SQLiteStatement
import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

abstract class RoomDatabase {
    private lateinit var openHelper: SQLiteOpenHelper
    private val database: SQLiteDatabase by lazy { openHelper.writableDatabase.also { invalidationTracker.start(it) } }
    val invalidationTracker: InvalidationTracker by lazy { createInvalidationTracker() }
    internal val queryDispatcher = Dispatchers.IO
    // Transactions stay on one thread: android.database.sqlite binds a transaction to its thread.
    internal val transactionDispatcher by lazy {
        Executors.newSingleThreadExecutor { Thread(it, "room-transaction").apply { isDaemon = true } }.asCoroutineDispatcher()
    }

    protected abstract fun createOpenHelper(context: Context, name: String?): SQLiteOpenHelper

    protected abstract fun createInvalidationTracker(): InvalidationTracker

    internal fun init(context: Context, name: String?) {
        openHelper = createOpenHelper(context, name)
    }

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() {
        database.endTransaction()
        if (!database.inTransaction()) invalidationTracker.refresh(database)
    }

    fun inTransaction(): Boolean = database.inTransaction()

    fun compileStatement(sql: String): SupportSQLiteStatement = FrameworkStatement(database.compileStatement(sql))

    /**
     * No main-thread check here: Room throws IllegalStateException when a query or transaction
     * starts on the main thread without allowMainThreadQueries, while this stub runs it.
     */
    fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor =
        database.rawQueryWithFactory({ _, driver, editTable, sqliteQuery ->
            query.bindTo(FrameworkProgram(sqliteQuery))
            SQLiteCursor(driver, editTable, sqliteQuery)
        }, query.sql, arrayOf(), "", signal)

    class Builder<T : RoomDatabase>(private val context: Context, private val klass: Class<T>, private val name: String?) {
        fun build(): T {
            // The lookup appends _Impl to the binary name, so a nested database class is sought as
            // Outer$Inner_Impl, where Room looks for Outer_Inner_Impl.
            @Suppress("UNCHECKED_CAST")
            val db = Class.forName(klass.name + "_Impl").getDeclaredConstructor().newInstance() as T
            db.init(context, name)
            return db
        }
    }
}

private open class FrameworkProgram(private val program: SQLiteProgram) : SupportSQLiteProgram {
    override fun bindNull(index: Int) = program.bindNull(index)
    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = program.bindString(index, value)
}

private class FrameworkStatement(private val statement: SQLiteStatement) : FrameworkProgram(statement), SupportSQLiteStatement {
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
    override fun executeInsert(): Long = statement.executeInsert()
}
