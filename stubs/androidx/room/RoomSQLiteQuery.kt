// Stand-in for androidx.room.RoomSQLiteQuery (Room is not served here): a query with its bound arguments, bound
// again to the compiled query each time it runs. Room pools these; this one is not pooled.
package androidx.room

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * No bindBlob here, unlike Room's RoomSQLiteQuery, so bindTo casts any other value to String.
 */
class RoomSQLiteQuery private constructor(override val sql: String, argumentCount: Int) : SupportSQLiteQuery, SupportSQLiteProgram {
    private val arguments = arrayOfNulls<Any>(argumentCount)

    override val argCount get() = arguments.size

    override fun bindNull(index: Int) {
        arguments[index - 1] = null
    }

    override fun bindLong(index: Int, value: Long) {
        arguments[index - 1] = value
    }

    override fun bindDouble(index: Int, value: Double) {
        arguments[index - 1] = value
    }

    override fun bindString(index: Int, value: String) {
        arguments[index - 1] = value
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        arguments.forEachIndexed { i, value ->
            when (value) {
                null -> statement.bindNull(i + 1)
                is Long -> statement.bindLong(i + 1, value)
                is Double -> statement.bindDouble(i + 1, value)
                else -> statement.bindString(i + 1, value as String)
            }
        }
    }

    // Nothing to give back: there is no pool.
    fun release() {}

    companion object {
        @JvmStatic
        fun acquire(sql: String, argumentCount: Int) = RoomSQLiteQuery(sql, argumentCount)
    }
}
