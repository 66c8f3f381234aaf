// Stand-in for androidx.room.util.DBUtil (Room is not served here): runs a query on the database
// (maybeCopy: Room may copy a cursor into memory; this one always hands back the database's cursor).
@file:JvmName("DBUtil")

package androidx.room.util

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

@Suppress("UNUSED_PARAMETER")
fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
    db.query(sqLiteQuery, signal)

fun createCancellationSignal(): CancellationSignal = CancellationSignal()
