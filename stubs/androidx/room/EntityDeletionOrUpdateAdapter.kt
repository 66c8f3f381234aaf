// Stand-in for androidx.room.EntityDeletionOrUpdateAdapter (Room is not served here): binds an entity to the
// update (or delete) statement and returns the count of rows it changed.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityDeletionOrUpdateAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {
    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun handle(entity: T): Int {
        val statement = acquire()
        try {
            bind(statement, entity)
            return statement.executeUpdateDelete()
        } finally {
            release(statement)
        }
    }
}
