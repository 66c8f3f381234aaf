// Stand-in for androidx.room.EntityInsertionAdapter (Room is not served here): binds an entity to the insert
// statement and runs it.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityInsertionAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {
    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun insertAndReturnId(entity: T): Long {
        val statement = acquire()
        try {
            bind(statement, entity)
            return statement.executeInsert()
        } finally {
            release(statement)
        }
    }

    fun insert(entity: T) {
        insertAndReturnId(entity)
    }

    fun insert(entities: Iterable<T>) {
        val statement = acquire()
        try {
            for (entity in entities) {
                bind(statement, entity)
                statement.executeInsert()
            }
        } finally {
            release(statement)
        }
    }
}
