// Stand-in for androidx.room.InvalidationTracker (Room is not served here): as Room does, temp triggers mark each
// written table in room_table_modification_log; after a transaction the marks are read, cleared and handed to the
// observers of those tables (CoroutinesRoom.createFlow queries again).
package androidx.room

import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.CopyOnWriteArrayList

class InvalidationTracker(vararg tableNames: String) {
    private val tables = tableNames.map { it.lowercase() }
    private val observers = CopyOnWriteArrayList<Observer>()

    abstract class Observer(val tables: Array<String>) {
        abstract fun onInvalidated(tables: Set<String>)
    }

    /**
     * Unlike Room, which throws IllegalArgumentException for a table name it does not track, this
     * stub takes any names; an observer of such a table is simply never called.
     */
    fun addObserver(observer: Observer) {
        observers += observer
    }

    fun removeObserver(observer: Observer) {
        observers -= observer
    }

    internal fun start(db: SQLiteDatabase) {
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
        tables.forEachIndexed { id, table ->
            db.execSQL("INSERT OR IGNORE INTO room_table_modification_log VALUES ($id, 0)")
            for (op in listOf("INSERT", "UPDATE", "DELETE")) {
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$op` AFTER $op ON `$table` " +
                    "BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END")
            }
        }
    }

    /**
     * Runs on the caller's thread as soon as the outermost transaction ends, unlike Room, which
     * refreshes asynchronously on its own executor.
     */
    internal fun refresh(db: SQLiteDatabase) {
        val changed = HashSet<String>()
        db.beginTransaction()
        try {
            db.rawQuery("SELECT table_id FROM room_table_modification_log WHERE invalidated = 1", null).use {
                while (it.moveToNext()) changed += tables[it.getInt(0)]
            }
            if (changed.isNotEmpty()) db.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        if (changed.isEmpty()) return
        for (observer in observers) {
            val hit = observer.tables.filter { it.lowercase() in changed }.toSet()
            if (hit.isNotEmpty()) observer.onInvalidated(hit)
        }
    }
}
